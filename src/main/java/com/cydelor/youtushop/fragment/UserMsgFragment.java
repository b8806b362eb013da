/*
 * Lists per-contact user messages loaded through the local SQLite helper and opens a chat screen
 * for the chosen contact. onActivityCreated runs initValues, which fills the list field, binds an
 * adapter to that same list and sets tap and long-press handlers. updateView reloads the list in
 * place afterward. Each entry is keyed by its fid for the read-status update, the delete and the
 * chat extra, rather than by its id.
 */
package com.cydelor.youtushop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydelor.youtushop.ChatActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.UserMsgAdapter;
import com.cydelor.youtushop.bean.SystemMsgBean;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMsgFragment extends Fragment {

    private ListView      userListView = null;
    private UserMsgAdapter adapter     = null;
    /**
     * This list is passed to the adapter by reference, so every reload clears and refills it
     * instead of replacing it; otherwise the adapter would keep rendering the old list.
     */
    private List<SystemMsgBean> list        = new ArrayList<SystemMsgBean>();
    private LinearLayout llUserLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_msg,container,false);
    }

    /**
     * Lookups go through getActivity().findViewById, so this fragment's inflated layout must
     * already be in the activity's hierarchy. That is why setup happens here and not in
     * onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initValues();
    }

    /**
     * This relies on the adapter built in initValues and must only be called after
     * onActivityCreated. A null or empty query result leaves the list empty.
     */
    public void updateView() {
        list.clear();
        List<SystemMsgBean> temp = SQLite.getUserMsgList(getActivity());
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        adapter.notifyDataSetChanged();
    }

    private void initValues() {
        llUserLayout= (LinearLayout) getActivity().findViewById(R.id.llUserLayout);
        list.clear();
        List<SystemMsgBean> temp = SQLite.getUserMsgList(getActivity());
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        userListView = (ListView) getActivity().findViewById(R.id.userListView);
        adapter = new UserMsgAdapter(getActivity(), list);
        userListView.setAdapter(adapter);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For an unread entry ("0"), the database is updated by fid and the in-memory
                // state becomes "1". Repeated taps then go straight to the chat without writing
                // again.
                if ("0".equals(list.get(position).getState())) {
                    SQLite.updateUserMsgStatus(getActivity(), list.get(position).getFid());
                    list.get(position).setState("1");
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The chat screen receives the fid as "id", the entry's title as "name" and its
                // avatar as "image".
                intent.putExtra("id", list.get(position).getFid());
                intent.putExtra("name", list.get(position).getTitle());
                intent.putExtra("image", list.get(position).getAvatar());
                startActivity(intent);
            }
        });

        userListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                PopupWindowViewLogout pop = new PopupWindowViewLogout(getActivity(), llUserLayout,
                        new PopupWindowViewLogout.OnPopConfrimListener() {
                            @Override
                            public void handler(int state) {
                                // The position comes from the long press that opened the popup;
                                // removing index 0 of two entries shifts the remaining entry to
                                // index 0.
                                boolean b = SQLite.delUserMsg(getActivity(), list.get(position).getFid());
                                // The local list changes only on a successful delete, so a failed
                                // delete leaves both the list and the database as they were and
                                // only shows the failure toast.
                                if (b) {
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                    CommonUtils.showToast(getActivity(), getString(R.string.del_success));
                                } else {
                                    CommonUtils.showToast(getActivity(), getString(R.string.del_fail));
                                }
                            }
                        });
                pop.setTitle(getString(R.string.del_msg));
                // Returning true marks the long press as handled, so the tap listener above does
                // not also open the chat.
                return true;
            }
        });
    }
}

/*
 * Shows stored system messages in a list read through the local SQLite helper. onActivityCreated
 * calls initValues, which loads rows into the list field, gives that same list to the adapter and
 * sets click and long-click handlers. updateView later reloads the list in place. A tap marks an
 * unread item as read and opens a web view, and a long press offers to delete the item.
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

import com.cydelor.youtushop.activity.WebViewActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.SystemMsgAdapter;
import com.cydelor.youtushop.bean.SystemMsgBean;
import com.cydelor.youtushop.component.PopupWindowViewLogout;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends Fragment {

    private ListView      sysListView = null;
    private SystemMsgAdapter adapter     = null;
    /**
     * The adapter is given this exact list object, so it is only ever cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<SystemMsgBean> list        = new ArrayList<SystemMsgBean>();
    private LinearLayout llSystemLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_msg, container, false);
    }

    /**
     * Views are looked up through the activity rather than this fragment's own root, so setup
     * waits until the activity exists and this fragment's layout is part of its hierarchy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initValues();
    }

    /**
     * The adapter is created only in initValues, so this must not run before onActivityCreated. If
     * the query returns null or no rows, the list ends up empty and the view shows nothing.
     */
    public void updateView() {
        list.clear();
        List<SystemMsgBean> temp = SQLite.getSystemMsg(getActivity());
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        adapter.notifyDataSetChanged();
    }

    private void initValues() {
        llSystemLayout= (LinearLayout) getActivity().findViewById(R.id.llSystemLayout);
        list.clear();
        List<SystemMsgBean> temp = SQLite.getSystemMsg(getActivity());
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        sysListView = (ListView) getActivity().findViewById(R.id.sysListView);
        adapter = new SystemMsgAdapter(getActivity(), list);
        sysListView.setAdapter(adapter);
        sysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only state "0" triggers a write: the database row is updated and the in-memory
                // item is set to "1", so a second tap on the same item skips both and only opens
                // the page.
                if ("0".equals(list.get(position).getState())) {
                    SQLite.updateMsgStatus(getActivity(), list.get(position).getId());
                    list.get(position).setState("1");
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("content", list.get(position).getContent());
                intent.putExtra("url", list.get(position).getUrl());
                startActivity(intent);
            }
        });
        sysListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                PopupWindowViewLogout pop = new PopupWindowViewLogout(getActivity(), llSystemLayout,
                        new PopupWindowViewLogout.OnPopConfrimListener() {
                            @Override
                            public void handler(int state) {
                                // The position is the one captured at the long press. After a
                                // removal, later items shift down, so deleting index 1 of three
                                // items moves the old index 2 to index 1.
                                boolean b = SQLite.delMsg(getActivity(), list.get(position).getId());
                                // The item leaves the in-memory list only when the database delete
                                // reports success, which keeps the list and the stored rows in
                                // step; on failure the list is left unchanged.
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
                // Returning true consumes the long press, so the ordinary item click listener does
                // not also fire for it.
                return true;
            }
        });
    }
}

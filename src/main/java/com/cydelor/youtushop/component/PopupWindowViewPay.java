/*
 * Shows a full-screen popup listing payment options and returns the name of the tapped option to
 * the caller's `OnPopPayListener`. The constructor inflates the layout and shows the popup at
 * once, but the list has no adapter until `setList` supplies non-empty data. Tapping a row closes
 * the popup and sends that row's name. Tapping the background or the cancel text only closes it.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.PayAdapter;
import com.cydelor.youtushop.bean.PayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：支付弹出框
 */
public class PopupWindowViewPay {

    private Context mContext;
    private View view;
    private OnPopPayListener onPopPayListener;
    private int state;
    private View mView = null;
    private PopupWindow pop = null;
    private LinearLayout layoutPopBg = null;
    private TextView tvPopCancel = null;
    private ListView popListView = null;
    /**
     * Starts empty and is replaced only by a non-empty list from setList. Item clicks read names
     * from whatever list is current.
     */
    private List<PayListBean> list = new ArrayList<PayListBean>();
    private PayAdapter adapter = null;

    public PopupWindowViewPay(Context context, View view,
                              OnPopPayListener onPopPayListener) {
        this.mContext = context;
        this.view = view;
        this.onPopPayListener = onPopPayListener;
        initViews();
    }

    /**
     * A null or empty argument is ignored, keeping the previous list and adapter. Each accepted
     * list builds a new PayAdapter.
     */
    public void setList(List<PayListBean> list) {
        if(list != null && list.size() > 0){
            this.list = list;
            setAdapter();
        }
    }



    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_choose_pay_state, null);
        layoutPopBg = (LinearLayout) mView.findViewById(R.id.layoutPopBg);
        tvPopCancel = (TextView) mView.findViewById(R.id.tvPopCancel);
        popListView = (ListView) mView.findViewById(R.id.popListView);
        // Positions index straight into the list, so the adapter's rows must match it one to one.
        // For example, tapping row 1 of three sends list.get(1).getName().
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                closePop();
                // Closed before the callback so the listener can open new UI without this popup on
                // top.
                onPopPayListener.handler(list.get(position).getName());
            }
        });

        // The background and the cancel text share one handler that only dismisses.
        layoutPopBg.setOnClickListener(listener);
        tvPopCancel.setOnClickListener(listener);
        showPopupWindow();
    }

    private void setAdapter() {
        adapter = new PayAdapter(mContext, list);
        popListView.setAdapter(adapter);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            closePop();
        }
    };

    private void closePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Same popup setup as the marital-status popup: focusable, full screen, and dismissible by
     * outside touch or the back key because a background drawable is set.
     */
    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        closePop();
        // 创建全屏的PopupWindow实例
        pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * The single method receives the chosen item's name as returned by PayListBean.getName().
     */
    public interface OnPopPayListener {
        // 回传所选支付方式的名称
        public void handler(String state);

    }

}

/*
 * Shows the order screen with a row of six status tabs and opens on the tab whose index comes from
 * the "position" intent extra, which defaults to 0. onCreate runs initData, initViews and iniTab
 * in that order. position must be read before iniTab selects it, and llScrollView must be found
 * before switchTab fills it. Each tab click rebuilds the whole tab row with the clicked tab
 * selected.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;

public class MyOrderActivity extends BaseActivity {

    private final String mPageName = MyOrderActivity.class.getSimpleName();

    private Button btnBack;// 返回
    private TextView tvTitle;// 标题
    private LinearLayout llNoOrder;// 没有订单
    private Button btnGoShopping;// 马上购物
    private EditText etSearch;// 订单搜索
    private LinearLayout llScrollView;
    private String[] tabs;// 分类tab
    /**
     * Index into tabs of the tab to open with; only initData assigns it.
     */
    private int position = 0; // 点击哪一个 tab


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initData();
        initViews();
        iniTab();
    }


    /**
     * A missing extra leaves position at 0, the all-orders tab.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position",0);
        }
    }

    /**
     * 初始化各个组件
     */
    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.my_order));
        llNoOrder = (LinearLayout) findViewById(R.id.llNoOrder);
        btnGoShopping = (Button) findViewById(R.id.btnGoShopping);
        etSearch = (EditText) findViewById(R.id.etSearch);
        llScrollView = (LinearLayout) findViewById(R.id.llScrollView);

        btnBack.setOnClickListener(listener);
        btnGoShopping.setOnClickListener(listener);
    }


    private void iniTab() {
        // The order of these labels fixes the tab indices 0 to 5 that position and the view tags
        // refer to.
        tabs = new String[] { getString(R.string.all_order),
                getString(R.string.wait_pay),
                getString(R.string.wait_send_goods),
                getString(R.string.wait_get_goods),
                getString(R.string.wait_take_goods),
                getString(R.string.back_change_goods) };
        switchTab(position);
    }


    /**
     * 切换tab，刷新页面
     * @param position　某一tab的位置
     */
    private void switchTab(int position) {
        // Clearing first keeps the row at exactly tabs.length items after each rebuild.
        llScrollView.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.my_order_top_tab_item, null);
            TextView tv = (TextView)view.findViewById(R.id.tvItem);
            tv.setText(tabs[i]);
            if (position == i) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            // The tag holds the tab index so the click handler knows which tab was pressed;
            // clicking the fourth tab calls switchTab(3).
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer)v.getTag();
                    switchTab(position);
                }
            });
            llScrollView.addView(view);
        }
    }

    /**
     * Shared click listener for the title bar and shopping buttons; the back button finishes the
     * activity.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    MyOrderActivity.this.finish();
                    break;
            }
        }
    };
}

/*
 * Lists the user's fuel orders and opens the detail screen for a tapped order. initData asks the
 * server for the record list and inflates one row per record into a vertical LinearLayout, in the
 * order the server returns them. Each row keeps the record id as its tag, and a tap passes that id
 * as orderId to RecordDetailActivity, which reads it from the same INTENT_BUNDLE extra.
 */
package com.cydelor.youtushop.activity.fuel;

import com.cydelor.youtushop.util.CommUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelRecordListDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelRecordsBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
import java.util.List;

/**
 * 消费记录
 */

public class RecordsActivity extends BaseActivity {
    public Bundle intentBundle = null;
    public LinearLayout recordListLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the base class conventions; no value from it is read on this screen.
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_oil_records);
    }

    @Override
    public void initViews() {
        setTitleText("消费记录");
        setLeftIcon(R.drawable.ic_back);

        recordListLayout = (LinearLayout)findViewById(R.id.oilRecordList);
    }

    @Override
    public void initData() {
        UrlConfig.getRecordList(new FoaviJsonHttpResponseHandler<ParseFuelRecordsBean>(this,true,true) {
            @Override
            public void onSuccess(ParseFuelRecordsBean resultDataBean){
                super.onSuccess(resultDataBean);

                // A null or empty list adds no rows, so the list area stays blank with no message.
                if(resultDataBean == null || resultDataBean.getData() == null) return;
                List<FuelRecordListDataBean.RecordItemBean> recordList = resultDataBean.getData().getRecordList();
                if(!CommUtil.isEmpty(recordList)) {
                    for (FuelRecordListDataBean.RecordItemBean recordItem : recordList) {
                        addRecordItem(recordItem);
                    }
                }
            }
        });
    }

    private void addRecordItem(FuelRecordListDataBean.RecordItemBean itemBean){
        // Passing the parent with attachToRoot false applies the LinearLayout's layout params to
        // the row without adding it yet; addView at the end adds it.
        View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.oil_record_item, recordListLayout, false);

        // The id is stored on the row so the click listener can read it back without holding the
        // bean.
        itemView.setTag(itemBean.getId());
        TextView orderNoView = (TextView)itemView.findViewById(R.id.oilRecordOrderNo);
        TextView orderAmountView = (TextView)itemView.findViewById(R.id.oilRecordOrderAmount);
        TextView orderTimeView = (TextView)itemView.findViewById(R.id.oilRecordOrderTime);
        Button invoiceBtn = (Button)itemView.findViewById(R.id.oilRecordOrderInvoice);

        orderNoView.setText("订单号:" + itemBean.getOrder_sn());
        orderAmountView.setText(itemBean.getOrder_amount());
        orderTimeView.setText(itemBean.getAdd_time());
        // Every row starts with the invoice button unselected.
        invoiceBtn.setSelected(false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The tag is turned into a string because the detail screen reads orderId with
                // getString.
                bundle.putString("orderId", view.getTag().toString());
                openActivity(RecordDetailActivity.class, bundle);
            }
        });

        recordListLayout.addView(itemView);
    }
}

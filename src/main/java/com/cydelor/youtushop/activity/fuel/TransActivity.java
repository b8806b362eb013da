/*
 * Lists the fuel transactions passed in the launching intent for one pump gun, and lets the user
 * pick one before going to payment. initData reads the "INTENT_BUNDLE" extra and shows the gun
 * number and station name, then loadTransactions inflates one selectable row per FuelTransDataBean
 * from the bundle's "transList". Tapping a row clears every row's highlight, highlights the tapped
 * one and records its transaction number in selectedTransId. The submit click then adds actionId
 * and the selected id to the same bundle and forwards it to PayActivity.
 */
package com.cydelor.youtushop.activity.fuel;

import com.cydelor.youtushop.util.CommUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelTransDataBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.CommonUtils;
import java.util.List;

public class TransActivity extends BaseActivity {

    public Bundle intentBundle = null;

    public TextView gunNoView = null;

    public TextView stationNameView = null;

    public LinearLayout transListLayout = null;

    /**
     * Transaction number of the last tapped row; it stays null until a row is tapped, and the
     * submit click refuses to continue while it is empty.
     */
    public String selectedTransId = null;

    public String actionId = null;

    public Button submitButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        // Only the submit button is handled here; the received bundle itself is modified and
        // passed on, so PayActivity gets every key this screen got plus actionId and transId.
        if (v.getId() == R.id.oil_submit_btn) {
            if(CommUtil.isEmpty(selectedTransId)) {
                MyApplication.showToast("请选择加油订单");
            }else{

                intentBundle.putString("actionId",actionId);
                intentBundle.putString("transId",selectedTransId);

                gotoActivity(PayActivity.class, intentBundle, 0);
            }
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_oil_trans);
    }

    @Override
    public void initTitle() {
        setTitleText("选择交易");
        setLeftIcon(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // The bundle is required: the getString calls below throw NullPointerException if the
        // extra is missing, while a missing key only shows the text "null" in the label.
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");

        gunNoView = findViewById(R.id.oil_gun_no);
        stationNameView = findViewById(R.id.oil_gun_station);

        gunNoView.setText(intentBundle.getString("oilGunNo")+"#号枪");
        stationNameView.setText(intentBundle.getString("gasStationName"));
        //加载交易列表
        transListLayout = findViewById(R.id.transList);
        submitButton = findViewById(R.id.oil_submit_btn);
        CommonUtils.setupSubmitButton(this, submitButton);
        loadTransactions();
    }


    private void loadTransactions() {

        actionId = intentBundle.getString("actionId");

        // Unchecked cast of the serialized list; a null or empty list adds no rows and leaves
        // nothing to select.
        List<FuelTransDataBean> transList = (List<FuelTransDataBean>) intentBundle.getSerializable("transList");

        if (!CommUtil.isEmpty(transList)) {
            for (FuelTransDataBean tran : transList) {
                addTransItem(tran);
            }
        }
    }

    private void addTransItem(FuelTransDataBean transaction) {
        // 添加交易条目
        final Bundle intentData = new Bundle();

        View oilTransItem = LayoutInflater.from(getApplicationContext()).inflate(R.layout.oil_trans_item_new, transListLayout, false);
        // The row carries its transaction number under the oil_trans_id key so the shared click
        // listener can read it back from the clicked view.
        oilTransItem.setTag(R.id.oil_trans_select, "unselected");
        oilTransItem.setTag(R.id.oil_trans_id, transaction.getTransactionNumber());

        TextView transGunNo = oilTransItem.findViewById(R.id.transGunNo);
        TextView transOilNo = oilTransItem.findViewById(R.id.transOilNo);
        TextView transAmount = oilTransItem.findViewById(R.id.transAmount);
        TextView transTime = oilTransItem.findViewById(R.id.transTime);

        transGunNo.setText(intentBundle.getString("oilGunNo")+ " 号");
        transOilNo.setText(transaction.getGradeName());

        transAmount.setText(Double.toString(transaction.getAmount()) + " 元");
        transTime.setText("交易号: " + transaction.getTransactionNumber());

        oilTransItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置backGround
                resetChildBackgrounds(transListLayout);

                // Resetting all rows before highlighting this one keeps at most one row
                // highlighted, matching the single selectedTransId.
                selectedTransId = (String) v.getTag(R.id.oil_trans_id);
                v.setBackgroundResource(R.drawable.oil_gun_item_hover);
            }
        });

        transListLayout.addView(oilTransItem);
    }


    //重置背景为指定的背景, 非选中状态
    private void resetChildBackgrounds(View viewGroup) {
        // Only direct children get the normal background; a non-ViewGroup argument is ignored.
        if (viewGroup instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewGroup;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                child.setBackgroundDrawable(getResources().getDrawable(R.drawable.oil_gun_item_normal));
            }
        }
    }
}

/*
 * Shows the details of one fuel order. The orderId comes from the INTENT_BUNDLE extra, which
 * RecordsActivity supplies. After one getOrderDetail request, the payment time, order number,
 * transaction number, amount, station, gun and fuel fields are filled, and the order number is
 * drawn as a barcode. The views found in initViews must exist before the response arrives.
 */
package com.cydelor.youtushop.activity.fuel;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelCompleteDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelCompleteBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.ZxingUtils;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
/**
 * 消费详情
 */

public class RecordDetailActivity extends BaseActivity {
    public Bundle intentBundle = null;
    public ImageView barCodeImage = null;
    public RelativeLayout oilGunAreaLayout = null;
    public RelativeLayout oilFuelAreaLayout = null;
    public RelativeLayout stationInfoLayout = null;
    public TextView payTypeView = null;
    public TextView payTimeView = null;
    public TextView orderSnView = null;
    public TextView tradeNoView = null;
    public TextView transSnView = null;
    public TextView stationNameView = null;
    public TextView payAmountView = null;
    public TextView gunNoView = null;
    public TextView fuelNoView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_oil_record_detail);
    }

    @Override
    public void initData() {
        // A missing bundle or orderId is not checked here, so the caller must always pass both.
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");

        UrlConfig.getOrderDetail(intentBundle.getString("orderId"), new FoaviJsonHttpResponseHandler<ParseFuelCompleteBean>(this,true,true) {
            @Override
            public void onSuccess(ParseFuelCompleteBean resultDataBean){
                super.onSuccess(resultDataBean);

                // A null response or null data leaves every field at its layout default.
                if(resultDataBean == null || resultDataBean.getData() == null) return;
                FuelCompleteDataBean.OrderInfoBean orderInfo = resultDataBean.getData().getOrderInfo();
                FuelCompleteDataBean.StationInfoBean stationInfo = resultDataBean.getData().getStationInfo();

                // 绑定数据
                payTimeView.setText(orderInfo.getAdd_time());
                orderSnView.setText(orderInfo.getOrder_sn());
                transSnView.setText(orderInfo.getTrans_trade_pay());
                // The amount gets a ¥ prefix, so "25.00" is shown as "¥25.00".
                payAmountView.setText("¥"+orderInfo.getPay_amount());
                stationNameView.setText(stationInfo.getStationName());
                // Gun number "3" becomes "3号".
                gunNoView.setText(orderInfo.getStation_gunid() + "号");
                fuelNoView.setText(orderInfo.getOil_serial());
                // Encodes order_sn as a 700 by 200 barcode bitmap, the same value shown in
                // orderSnView.
                barCodeImage.setImageBitmap(ZxingUtils.createBarcode(RecordDetailActivity.this, orderInfo.getOrder_sn(),700,200, false));
            }
        });
    }

    @Override
    public void initViews() {
        setTitleText("消费详情");
        setLeftIcon(R.drawable.ic_back);
        barCodeImage = (ImageView) findViewById(R.id.barCodeImage);
        payTypeView = (TextView) findViewById(R.id.oil_order_paytype);
        payTimeView = (TextView) findViewById(R.id.oil_order_paytime);
        orderSnView = (TextView) findViewById(R.id.oil_order_ordersn);
        tradeNoView = (TextView) findViewById(R.id.oil_order_tradeno);
        transSnView = (TextView) findViewById(R.id.oil_order_transsn);
        stationNameView = (TextView) findViewById(R.id.oil_order_stationname);
        payAmountView = (TextView) findViewById(R.id.oil_order_payamount);
        stationInfoLayout = (RelativeLayout) findViewById(R.id.oilOrderStationInfo);
        oilGunAreaLayout = (RelativeLayout) findViewById(R.id.oilOrderGunArea);
        oilFuelAreaLayout = (RelativeLayout) findViewById(R.id.oilOrderFuelArea);
        gunNoView = (TextView) findViewById(R.id.oilOrderGun);
        fuelNoView = (TextView) findViewById(R.id.oilOrderFuel);

        // The gun, fuel and station areas get the same shadow settings as the time area on the pay
        // result screen.
        CommonUtils.setShadowBackground(this, oilGunAreaLayout, 10, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
        CommonUtils.setShadowBackground(this, oilFuelAreaLayout, 10, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
        CommonUtils.setShadowBackground(this, stationInfoLayout, 10, Color.parseColor("#ffffff"), Color.parseColor("#EEEEEEFF"), 5, 5, 5);
    }
}

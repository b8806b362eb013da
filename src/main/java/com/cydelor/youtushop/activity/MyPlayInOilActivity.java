/*
 * Form for paying for fuel at a station. It finds the station, fuel, amount, coupon, invoice and
 * payment-method views and attaches one shared click listener. The three payment rows act as a
 * single choice: a click passes a type key to setPayType, which marks that row's indicator
 * selected and the other two unselected. The station row opens OilActivity for a result under the
 * RESULT_ADDRESS request code. The balance option starts selected, matching the default in
 * payType.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.OilActivity;

public class MyPlayInOilActivity extends BaseActivity {

    private final String mPageName = MyPlayInOilActivity.class.getSimpleName();

    private Button btnBack;// 返回
    private TextView tvTitle;// 标题
    private RelativeLayout rlSiteAddress;// 油站的地址
    private TextView tvSiteName;// 油站名字
    private TextView tvSiteAddress;// 油站地址
    private TextView tvSiteDistance;// 油站距离
    private TextView tvOil;// 选择油类
    private TextView tvOilGun;// 选择油枪
    private EditText etMoney;// 充值金额
    private LinearLayout llScrollView;// 可滚动view
    private RelativeLayout rlDiscount;// 优惠券
    private TextView tvDiscountCount;// 可使用优惠券数量
    private RelativeLayout rlBill;// 发票
    private TextView tvBill;// 发票类型
    private TextView tvTotalMoney;// 提交订单后，需要支付的实际金额
    private RelativeLayout rlUtoo;// 选择由途余额
    private TextView tvUtooMoney;// 由途余额金额
    private TextView tvChooseUtoo;// 是否选择由途余额
    private RelativeLayout rlAlipay;// 选择支付宝支付
    private TextView tvChooseAlipay;// 是否选择支付宝支付
    private RelativeLayout rlWxPay;// 选择微信支付
    private TextView tvChooseWx;// 是否选择微信支付

    /**
     * Key of the chosen method; "utoo", "alipay" and "wx" are the keys setPayType recognises.
     */
    private String payType = "utoo";// 支付类型，默认有途余额

    /**
     * Request code sent with the OilActivity launch; onActivityResult receives it back as
     * requestCode.
     */
    private final int RESULT_ADDRESS = 100;// 选择加油站地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_play_in_oil);
        // initViews does all of the setup; no data is loaded here.
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Each view is looked up once and kept in a field; the ids come from
        // activity_my_play_in_oil.
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.oil));
        rlSiteAddress = (RelativeLayout) findViewById(R.id.rlSiteAddress);
        tvSiteName = (TextView) findViewById(R.id.tvSiteName);
        tvSiteAddress = (TextView) findViewById(R.id.tvSiteAddress);
        tvSiteDistance = (TextView) findViewById(R.id.tvSiteDistance);
        tvOil = (TextView) findViewById(R.id.tvOil);
        tvOilGun = (TextView) findViewById(R.id.tvOilGun);
        etMoney = (EditText) findViewById(R.id.etMoney);
        llScrollView = (LinearLayout) findViewById(R.id.llScrollView);
        rlDiscount = (RelativeLayout) findViewById(R.id.rlDiscount);
        tvDiscountCount = (TextView) findViewById(R.id.tvDiscountCount);
        rlBill = (RelativeLayout) findViewById(R.id.rlBill);
        tvBill = (TextView) findViewById(R.id.tvBill);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        rlUtoo = (RelativeLayout) findViewById(R.id.rlUtoo);
        tvUtooMoney = (TextView) findViewById(R.id.tvUtooMoney);
        tvChooseUtoo = (TextView) findViewById(R.id.tvChooseUtoo);
        rlAlipay = (RelativeLayout) findViewById(R.id.rlAlipay);
        tvChooseAlipay = (TextView) findViewById(R.id.tvChooseAlipay);
        rlWxPay = (RelativeLayout) findViewById(R.id.rlWxPay);
        tvChooseWx = (TextView) findViewById(R.id.tvChooseWx);

        btnBack.setOnClickListener(listener);
        rlSiteAddress.setOnClickListener(listener);
        tvOil.setOnClickListener(listener);
        tvOilGun.setOnClickListener(listener);
        rlDiscount.setOnClickListener(listener);
        rlBill.setOnClickListener(listener);
        rlUtoo.setOnClickListener(listener);
        rlAlipay.setOnClickListener(listener);
        rlWxPay.setOnClickListener(listener);

        // Matches the default payType so the screen opens with the balance option shown as chosen.
        tvChooseUtoo.setSelected(true);
    }


    /**
     * 选择哪种支付方式
     * @param type 支付类型
     */
    private void setPayType(String type) {
        // type is compared by calling equals on it, so it must not be null; an unrecognised key
        // leaves all three indicators as they were.
        if (type.equals("utoo")) {
            tvChooseUtoo.setSelected(true);
            tvChooseAlipay.setSelected(false);
            tvChooseWx.setSelected(false);
        } else if (type.equals("alipay")) {
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(true);
            tvChooseWx.setSelected(false);
        } else if (type.equals("wx")) {
            tvChooseUtoo.setSelected(false);
            tvChooseAlipay.setSelected(false);
            tvChooseWx.setSelected(true);
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each payment row maps to its key; for example, tapping rlAlipay selects only
            // tvChooseAlipay.
            switch (v.getId()) {
                case R.id.rlUtoo:
                    // 点击由途支付
                    setPayType("utoo");
                    break;
                case R.id.rlAlipay:
                    // 点击支付宝支付
                    setPayType("alipay");
                    break;
                case R.id.rlWxPay:
                    // 点击微信支付
                    setPayType("wx");
                    break;
                case R.id.btnBack:
                    // 返回
                    MyPlayInOilActivity.this.finish();
                    break;
                case R.id.rlSiteAddress:
                    // 选择加油站地址
                    Intent intent = new Intent(mContext, OilActivity.class);
                    startActivityForResult(intent, RESULT_ADDRESS);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

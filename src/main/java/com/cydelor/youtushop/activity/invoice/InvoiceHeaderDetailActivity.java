/*
 * Shows one saved invoice header's details and lets the user edit or delete it. initData takes
 * "type" and "id" from the intent bundle and always calls loadHeaderDetail. That method's callback
 * both fills the TextViews and caches each value in a String field. The edit button passes those
 * cached fields to AddNewHeaderActivity, so editing starts from the last response. The static
 * needReload flag triggers one fresh load when the screen restarts, and a successful delete raises
 * MyHeaderActivity.needRefresh and closes the screen.
 */
package com.cydelor.youtushop.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.BaseBean;
import com.cydelor.youtushop.http.parsebean.ParseMyInvoiceHeaderDetailBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.ConfirmDialog;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * 发票抬头详情
 */

public class InvoiceHeaderDetailActivity extends BaseActivity {

    @Bind(R.id.layout)
    public LinearLayout layout;
    @Bind(R.id.tvCompany)
    public TextView tvCompany;
    @Bind(R.id.tvRiseNum)
    public TextView tvRiseNum;
    @Bind(R.id.tvAddress)
    public TextView tvAddress;
    @Bind(R.id.tvPhone)
    public TextView tvPhone;
    @Bind(R.id.tvBank)
    public TextView tvBank;
    @Bind(R.id.tvBankNum)
    public TextView tvBankNum;

    /**
     * These fields mirror the last non-empty values from the server. They stay null until a
     * response supplies them, and they feed the edit bundle.
     */
    public String company;
    public String riseNum;
    public String phone;
    public String bank;
    public String bankNum;
    public String address;

    /**
     * Passed through to the edit screen unchanged; it is never sent in the detail request.
     */
    public String invoiceType;

    /**
     * Sent as "titleId" in both the load and the delete request. A load response with a non-empty
     * id replaces it.
     */
    public String titleId;

    /**
     * Static, so it is shared by every instance and outlives this screen being stopped. onRestart
     * clears it before reloading, so one set produces one reload.
     */
    public static boolean needReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_invoice_header_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("type"))) {
                invoiceType = bundle.getString("type");
            }
            if(!TextUtils.isEmpty(bundle.getString("id"))) {
                titleId = bundle.getString("id");
            }
        }
        // Runs even when the bundle or "id" is missing, in which case the request carries a null
        // titleId.
        loadHeaderDetail();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart is not called on first launch, where initData does the initial load; this path
        // only covers returning to an existing instance.
        if(needReload) {
            needReload = false; //重置
            loadHeaderDetail();
        }
    }

    @Override
    public void initTitle() {
        setTitleText(getString(R.string.invoice_header_detail));
        initBaseView();
    }

    @OnClick({R.id.btnEdit, R.id.btnDel})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.btnEdit: { //编辑
                Bundle bundle = new Bundle();
                // The cached fields go across as they stand, so any value the response never
                // supplied is passed as null.
                bundle.putString("id", titleId);
                bundle.putString("type", invoiceType);
                bundle.putString("company", company);
                bundle.putString("risenum", riseNum);
                bundle.putString("addres", address);
                bundle.putString("phone", phone);
                bundle.putString("bank", bank);
                bundle.putString("banknum", bankNum);
                bundle.putString("mark", "3");
                openActivity(AddNewHeaderActivity.class, bundle);
                break;
            }
            case R.id.btnDel: { //删除
                confirmDelete();
                break;
            }
        }
    }


    private void loadHeaderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("titleId", titleId);
        UrlConfig.getInvoiceHeaderDetail(params, new FoaviJsonHttpResponseHandler<ParseMyInvoiceHeaderDetailBean>(this, true, true) {
            @Override
            public void onSuccess(ParseMyInvoiceHeaderDetailBean s) {
                super.onSuccess(s);
                if (s != null && s.getData() != null) {
                    // An empty value in the response keeps the earlier field and text, so a reload
                    // never blanks out a value already shown.
                    if (!TextUtils.isEmpty(s.getData().getId())) {
                        titleId = s.getData().getId();
                    }
                    if (!TextUtils.isEmpty(s.getData().getInvoicetitle())) {
                        company = s.getData().getInvoicetitle();
                        tvCompany.setText(company);
                    }
                    if (!TextUtils.isEmpty(s.getData().getTaxcode())) {
                        riseNum = s.getData().getTaxcode();
                        tvRiseNum.setText(riseNum);
                    }
                    if (!TextUtils.isEmpty(s.getData().getAddress_tax())) {
                        address = s.getData().getAddress_tax();
                        tvAddress.setText(address);
                    }
                    if (!TextUtils.isEmpty(s.getData().getTelephone())) {
                        phone = s.getData().getTelephone();
                        tvPhone.setText(phone);
                    }
                    if (!TextUtils.isEmpty(s.getData().getOpeningbank())) {
                        bank = s.getData().getOpeningbank();
                        tvBank.setText(bank);
                    }
                    if (!TextUtils.isEmpty(s.getData().getBankaccount())) {
                        bankNum = s.getData().getBankaccount();
                        tvBankNum.setText(bankNum);
                    }
                }
            }
        });
    }

    private void confirmDelete() {
        // The callback ignores wichButton, so deletion starts whenever the dialog invokes it.
        // layout is handed to the dialog along with the listener.
        new ConfirmDialog(this, layout, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick(int wichButton) {
                deleteHeaderOf(InvoiceHeaderDetailActivity.this);
            }
        }).show("提示", "是否要删除发票抬头?");
    }

    /**
     * Static entry point that calls the private deleteHeader on the given instance; the dialog
     * listener reaches it through the outer activity reference.
     */
    public static void deleteHeaderOf(InvoiceHeaderDetailActivity activity) {
        activity.deleteHeader();
    }

    private void deleteHeader() {
        Map<String, String> params =new HashMap<>();
        params.put("titleId", titleId);
        UrlConfig.deleteInvoiceHeader(params, new FoaviJsonHttpResponseHandler<BaseBean>(this, true, true) {
            @Override
            public void onSuccess(BaseBean s) {
                super.onSuccess(s);
                // A null bean skips the message but is still handled as success below.
                if(s!= null) {
                    showErrorMessage(InvoiceHeaderDetailActivity.this, s.getMsg());
                }
                // The static flag is raised before finish, marking MyHeaderActivity's list as
                // stale while this screen closes.
                MyHeaderActivity.needRefresh = true;
                InvoiceHeaderDetailActivity.this.finish();
            }
        });
    }

    /**
     * Static wrapper that forwards a message to the activity's showMessage; the delete callback
     * uses it to show the server's msg.
     */
    public static void showErrorMessage(InvoiceHeaderDetailActivity activity, String message) {
        activity.showMessage(message);
    }
}

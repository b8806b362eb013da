/*
 * Form for a delivery contact, phone, region and street address, used both to add an address and,
 * when launched with type "alter", to edit the one held in the static dataBean. Region ids come
 * back from ChooseAreaActivity through onActivityResult. The save button runs checkInput, which
 * shows a toast for the first invalid field or else calls submit. submit posts to the add or
 * update endpoint and, on success, sets the static isSuccess flag and closes. Views are bound
 * before initValues because edit mode writes the old values into them.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.AddressManageListBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 新增地址
 */
public class NewAddressActivity extends BaseActivity {

    /**
     * Address to edit. initValues reads it only when the type extra is "alter", and this class
     * never assigns it, so it must already hold the address when the screen starts in that mode.
     */
    public static AddressManageListBean dataBean;
    /**
     * Set to true after a successful save and never reset in this class, so it stays true until
     * other code clears it.
     */
    public static boolean isSuccess = false;
    private final String mPageName = "NewAddressActivity";
    private Button btnBack, btnRight;
    private TextView tvTitle, tvChooseCity;
    private EditText etName, etPhone, etAddress;
    private boolean isAlter = false; // 是否更改地址

    /**
     * All four start empty; checkInput treats an empty cityId or areaId as no region chosen.
     */
    private String proviceId = "", cityId = "", areaId = "",
            areaName = ""; // 省、市、地区ID及地区名称
    /**
     * Request code that ties the ChooseAreaActivity launch to its result in onActivityResult.
     */
    private final int CODE = 100;
    /**
     * Id of the address being edited. It is sent only in update mode and stays empty when adding.
     */
    private String address_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        initViews();
        initValues();
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.new_address));
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setText(getString(R.string.save));
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvChooseCity = (TextView) findViewById(R.id.tvChooseCity);
        etAddress = (EditText) findViewById(R.id.etAddress);

        btnBack.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
        tvChooseCity.setOnClickListener(listener);
    }

    private void initValues() {
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
            if ("alter".equals(intent.getStringExtra("type"))) {
                isAlter = true;
                if (dataBean != null) {
                    if (!TextUtils.isEmpty(dataBean.getTrue_name())) {
                        etName.setText(dataBean.getTrue_name());
                    }

                    if (!TextUtils.isEmpty(dataBean.getMob_phone())) {
                        etPhone.setText(dataBean.getMob_phone());
                    }

                    if (!TextUtils.isEmpty(dataBean.getArea_id())) {
                        // The server's area_id field holds the province id, matching the area_id
                        // parameter that submit sends back.
                        proviceId = dataBean.getArea_id();
                    }

                    if (!TextUtils.isEmpty(dataBean.getCity_id())) {
                        cityId = dataBean.getCity_id();
                    }

                    if (!TextUtils.isEmpty(dataBean.getDistrict_id())) {
                        areaId = dataBean.getDistrict_id();
                    }

                    if (!TextUtils.isEmpty(dataBean.getArea_info())) {
                        tvChooseCity.setText(dataBean.getArea_info());
                    }

                    if (!TextUtils.isEmpty(dataBean.getAddress())) {
                        etAddress.setText(dataBean.getAddress());
                    }

                    if (!TextUtils.isEmpty(dataBean.getAddress_id())) {
                        address_id = dataBean.getAddress_id();
                    }

                }
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.tvChooseCity:
                    Intent intent = new Intent(mContext, ChooseAreaActivity.class);
                    startActivityForResult(intent, CODE);
                    break;
                case R.id.btnRight:
                    checkInput();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or a cancelled pick, are ignored and the previous
        // region stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE) {
                if (data != null) {
                    // Each id is replaced only when the picker returned a non-empty value, so a
                    // partial result keeps the older ids for the missing parts.
                    if (!TextUtils.isEmpty(data.getStringExtra("proviceId"))) {
                        proviceId = data.getStringExtra("proviceId");
                    }

                    if (!TextUtils.isEmpty(data.getStringExtra("cityId"))) {
                        cityId = data.getStringExtra("cityId");
                    }

                    if (!TextUtils.isEmpty(data.getStringExtra("areaId"))) {
                        areaId = data.getStringExtra("areaId");
                    }

                    // The label is rebuilt only when all three names are present, joined by single
                    // spaces; for example the names "P", "C" and "D" give "P C D". Otherwise the
                    // label is left unchanged.
                    if (!TextUtils.isEmpty(data.getStringExtra("proviceName"))
                            && !TextUtils.isEmpty(data.getStringExtra("cityName"))
                            && !TextUtils.isEmpty(data.getStringExtra("areaName"))) {
                        areaName = data.getStringExtra("proviceName") + " " + data.getStringExtra("cityName") + " " + data.getStringExtra("areaName");
                        tvChooseCity.setText(areaName);
                    }
                }
            }
        }
    }

    private void checkInput() {
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast, and submit runs only when all of them pass.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            CommonUtils.showToast(this, getString(R.string.please_take_person_name));
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showToast(this, getString(R.string.please_input_register_phone));
        } else if (!CommonUtils.validInput(etPhone.getText().toString().trim(), "^0{0,1}(13[0-9]|14[0-9]|15[^4]|17[0-9]|18[0-9])[0-9]{8}$")) {
            CommonUtils.showToast(this, getString(R.string.phone_error));
        } else if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
            CommonUtils.showToast(this, getString(R.string.please_choose_area));
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            CommonUtils.showToast(this, getString(R.string.please_detail_address));
        } else {
            submit();
        }
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
        params.put("true_name", etName.getText().toString().trim());
        params.put("area_id", proviceId);
        params.put("city_id", cityId);
        params.put("address", etAddress.getText().toString().trim());
        params.put("mob_phone", etPhone.getText().toString().trim());
        // Adding posts to addsAdd. In edit mode, address_id is added and the URL switches to
        // addsUpdate, with every other field the same.
        String url = "member/Profile/addsAdd";
        params.put("district_id", areaId);
        if (isAlter) {
            params.put("address_id", address_id);
            url = "member/Profile/addsUpdate";
        }
        final AsyncHttpRequest client = new AsyncHttpRequest(NewAddressActivity.this);
        client.showProgressDialog();
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                client.closeProgressDialog();
                try {
                    // Both modes share this handler, and isAlter only picks which success or
                    // failure text is shown. On failure the screen stays open so the user can save
                    // again.
                    if (HttpRequestResult.isError(responseString)) {
                        if (isAlter) {
                            CommonUtils.showToast(mContext, getString(R.string.alter_address_fail));
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.add_address_fail));
                        }
                    } else {
                        if (isAlter) {
                            CommonUtils.showToast(mContext, getString(R.string.alter_address_success));
                        } else {
                            CommonUtils.showToast(mContext, getString(R.string.add_address_success));
                        }
                        isSuccess = true;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                   String responseString, Throwable throwable) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
            }
        });
    }
}

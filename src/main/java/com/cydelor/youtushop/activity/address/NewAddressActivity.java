/*
 * Lets the user enter or edit a delivery address and saves it to the server. initData reads an
 * optional address and an update flag from the launch bundle and prefills the form. Tapping the
 * area row opens ChooseAreaActivity, whose reply stores the city and area IDs in dataBean, and
 * tapping the default row toggles the selected state of tvDefaultAddress. The title's right action
 * runs checkInput, which calls submit only when every field passes, and a successful save returns
 * RESULT_OK and closes the screen.
 */
package com.cydelor.youtushop.activity.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.AddressDataBean;
import com.cydelor.youtushop.http.bean.CityDataBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址
 */
public class NewAddressActivity extends BaseActivity {
    private final String mPageName = "NewAddressActivity";
    /**
     * Passed straight to HttpUtils.updateAddress to choose between updating and adding;
     * Bundle.getBoolean yields false when INTENT_UPDATE is absent.
     */
    private boolean updateAddress = false;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvChooseCity)
    TextView tvChooseCity;
    @Bind(R.id.imgArrow)
    ImageView imgArrow;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.etAddress)
    EditText etAddress;
    @Bind(R.id.tv_default_address)
    TextView tvDefaultAddress;
    /**
     * Holds the address being edited and collects the region IDs from the area picker. It is never
     * null after initData, so checkInput, onActivityResult and submit read it directly.
     */
    public AddressDataBean dataBean;
    /**
     * Request code for the area picker, matched in onActivityResult to recognize its reply.
     */
    private final int CODE = 100;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.new_address);
        setTitleLeftIcon(R.drawable.ic_back);
        setTitleRightText(R.string.save);
    }

    @Override
    protected void initData() {
        updateAddress = getBundleExtra().getBoolean("INTENT_UPDATE");
        dataBean = (AddressDataBean) getBundleExtra().getSerializable("INTENT_DATA");
        if (dataBean != null) {
            etName.setText(dataBean.getTrue_name());
            etPhone.setText(dataBean.getMob_phone());
            tvChooseCity.setText(dataBean.getArea_info());
            etAddress.setText(dataBean.getAddress());
            // The server flag is a string, and only "1" marks the address as default. It is shown
            // as the selected state of tvDefaultAddress, which submit later sends back.
            if ("1".equals(dataBean.getIs_default())) {
                tvDefaultAddress.setSelected(true);
            }
        } else {
            // The fresh bean receives the picked region, and checkInput blocks saving while its
            // city or area ID is empty.
            dataBean = new AddressDataBean();
        }
    }

    @Override
    protected void titleRightIconClick() {
        checkInput();
    }

    @Override
    @OnClick({R.id.tvChooseCity, R.id.llayout_default_address})
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.tvChooseCity://选择所在区县
                gotoActivity(ChooseAreaActivity.class, null, CODE);
                break;
            case R.id.llayout_default_address://默认地址
                // The selected state is the only record of the default choice. Each tap flips it,
                // and submit sends it as "1" or "0".
                tvDefaultAddress.setSelected(!tvDefaultAddress.isSelected());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and replies to other requests. The three extras are then read
        // without null checks, so the picker must supply PROVINCE, CITY and AREA together.
        if (resultCode == RESULT_OK && requestCode == CODE && data != null) {
            CityDataBean provinceBean = (CityDataBean) data.getSerializableExtra("PROVINCE");
            CityDataBean cityBean = (CityDataBean) data.getSerializableExtra("CITY");
            CityDataBean areaBean = (CityDataBean) data.getSerializableExtra("AREA");
            dataBean.setCity_id(cityBean.getArea_id());
            dataBean.setArea_id(areaBean.getArea_id());
            // Only the city and area IDs are stored, and the province contributes just its name.
            // For example, province P, city C and area A give area_info "P C A".
            dataBean.setArea_info(provinceBean.getArea_name() + " " + cityBean.getArea_name() + " " + areaBean.getArea_name());
            tvChooseCity.setText(dataBean.getArea_info());
        }
    }

    /**
     * 验证输入框
     */
    private void checkInput() {
        // Checks run in order and stop at the first failure with its toast, so an empty name is
        // reported before a bad phone number.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast(getString(R.string.please_take_person_name));
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast(getString(R.string.please_input_register_phone));
        } else if (!CommUtil.isMobileNO(etPhone.getText().toString())) {
            showToast(getString(R.string.phone_error));
        } else if (TextUtils.isEmpty(dataBean.getCity_id()) || TextUtils.isEmpty(dataBean.getArea_id())) {
            showToast(getString(R.string.please_choose_area));
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            showToast(getString(R.string.please_detail_address));
        } else {
            submit();
        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("true_name", etName.getText().toString());
        map.put("mob_phone", etPhone.getText().toString());
        map.put("address", etAddress.getText().toString());
        map.put("city_id", dataBean.getCity_id());
        map.put("area_id", dataBean.getArea_id());
        map.put("area_info", dataBean.getArea_info());
        // When editing, this identifies the stored address that is being changed.
        map.put("address_id", dataBean.getAddress_id());
        map.put("is_default", tvDefaultAddress.isSelected() ? "1" : "0");
        // On success the keyboard is closed before finishing, and RESULT_OK tells the launching
        // screen that a save happened.
        HttpUtils.updateAddress(updateAddress, map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(this, true, true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                closeKeyboard(etAddress);
                showToast(R.string.save_success);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

/*
 * Runs a company purchase application form. The user fills in text fields, picks a region through
 * an area chooser started for a result, picks a cooperation type from a dialog, and types back a
 * four-letter code shown on screen. ButterKnife binds the fields after the layout is set, and
 * clicks on the bound ids arrive in onClick. Submitting runs checkParams, which stops at the first
 * empty field, then posts the form and any chosen region ids through HttpUtils.companyApply and
 * closes the screen on success.
 */
package com.cydelor.youtushop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.CityDataBean;
import com.cydelor.youtushop.newhttp.bean.BaseBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.activity.address.ChooseAreaActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CompanyBuyActivity extends com.cydelor.youtushop.base.BaseActivity {

    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.et_user_uame)
    EditText etUserUame;
    @Bind(R.id.et_touch_phone)
    EditText etTouchPhone;
    @Bind(R.id.et_touch_email)
    EditText etTouchEmail;
    @Bind(R.id.tv_city)
    TextView tvCity;

    @Bind(R.id.layout_city)
    LinearLayout layoutCity;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.layout_type)
    LinearLayout layoutType;
    @Bind(R.id.et_need)
    EditText etNeed;
    @Bind(R.id.et_hcode)
    EditText etHcode;
    @Bind(R.id.tv_hcode_title)
    TextView tvHcodeTitle;
    @Bind(R.id.tv_hcode)
    TextView tvHcode;
    @Bind(R.id.tv_switch_hcode)
    TextView tvSwitchHcode;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Request code that onActivityResult matches to recognise the region chooser's reply.
     */
    private final static int REQUEST_CODE_CITY = 1;
    /**
     * Holds the region ids and name from chooser results; each id stays null until a non-empty one
     * arrives, which is how save decides whether to send it.
     */
    private CityArea area = new CityArea();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_company_buy);
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText("企采申请");
        setTitleLeftIcon(R.drawable.ic_back);
    }

    /**
     * Builds the code shown in tvHcode from four characters, each nextInt(24) plus 97, which gives
     * lowercase letters 'a' through 'x'; draws of 0, 7, 23 and 2 give "ahxc". The switch text also
     * calls this to replace the code.
     */
    @Override
    protected void initData() {
        StringBuilder sb = new StringBuilder();
        Random rd = new Random();
        for (int i = 0; i < 4; i++) {
            int x = rd.nextInt(24);
            char value = (char) (x + 97);
            sb.append(value);
        }
        tvHcode.setText(sb);
    }

    @Override
    @OnClick({R.id.layout_city, R.id.layout_type, R.id.bt_submit, R.id.tv_switch_hcode})
    public void onClick(View view) {
        // The base class sees the click first; the switch then handles only the four ids in the
        // @OnClick list.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_city:
                gotoActivity(ChooseAreaActivity.class, null, REQUEST_CODE_CITY);
                break;
            case R.id.layout_type:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Items come from the company_type array; the chosen text goes into tvType, which
                // checkParams later requires to be non-empty.
                final CharSequence[] titles = getResources().getStringArray(R.array.company_type);
                builder.setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvType.setText(titles[which]);
                    }
                });
                builder.show();
                break;
            case R.id.bt_submit:
                save();
                break;
            case R.id.tv_switch_hcode:
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the region request with RESULT_OK is handled; a cancelled chooser leaves earlier
        // values untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CITY) {
                String proviceId = "";
                String cityId = "";
                String areaId = "";
                // The chooser returns three serialized CityDataBean extras, keyed by its PROVINCE,
                // CITY and AREA constants.
                CityDataBean provice = (CityDataBean) data.getSerializableExtra(ChooseAreaActivity.PROVINCE);
                CityDataBean city = (CityDataBean) data.getSerializableExtra(ChooseAreaActivity.CITY);
                CityDataBean district = (CityDataBean) data.getSerializableExtra(ChooseAreaActivity.AREA);
                // Each id replaces the stored one only when non-empty, so a level that comes back
                // empty keeps the id from an earlier choice.
                if (!TextUtils.isEmpty(provice.getArea_id())) {
                    proviceId = provice.getArea_id();
                    area.setProviceId(proviceId);
                }
                if (!TextUtils.isEmpty(city.getArea_id())) {
                    cityId = city.getArea_id();
                    area.setCityId(cityId);
                }
                if (!TextUtils.isEmpty(district.getArea_id())) {
                    areaId = district.getArea_id();
                    area.setAreaId(areaId);
                }

                // The label is set only when all three names are present, joined with single
                // spaces: province A, city B and district C give "A B C". Otherwise tvCity keeps
                // its previous text.
                if (!TextUtils.isEmpty(provice.getArea_name()) &&
                        !TextUtils.isEmpty(city.getArea_name()) &&
                        !TextUtils.isEmpty(district.getArea_name())) {
                    String areaName1 = provice.getArea_name() + " " + city.getArea_name() + " " + district.getArea_name();
                    area.setAreaName(areaName1);
                    tvCity.setText(areaName1);
                }
            }
        }
    }

    /**
     * Checks the fields in on-screen order and toasts the hint of the first empty one, so the user
     * sees one message per attempt. The typed code must then match the displayed one through
     * CommUtil.equals. Returns true only when every check passes.
     */
    private boolean checkParams() {
        String companyName = etCompanyName.getText().toString();
        String name = etUserUame.getText().toString();
        String phone = etTouchPhone.getText().toString();
        String email = etTouchEmail.getText().toString();
        String city = tvCity.getText().toString();
        String cooperations = tvType.getText().toString();
        String need = etNeed.getText().toString();
        String inputHcode = etHcode.getText().toString();
        String hcode = tvHcode.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            showToast(etCompanyName.getHint().toString());
        } else if (CommUtil.isEmpty(name)) {
            showToast(etUserUame.getHint().toString());
        } else if (CommUtil.isEmpty(phone)) {
            showToast(etTouchPhone.getHint().toString());
        } else if (CommUtil.isEmpty(email)) {
            showToast(etTouchEmail.getHint().toString());
        } else if (CommUtil.isEmpty(city)) {
            showToast(tvCity.getHint().toString());
        } else if (CommUtil.isEmpty(cooperations)) {
            showToast(tvType.getHint().toString());
        } else if (CommUtil.isEmpty(need)) {
            showToast(etNeed.getHint().toString());
        } else if (!CommUtil.equals(inputHcode, hcode)) {
            showToast("验证码错误");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Reads the fields again after validation and sends them under the server's parameter names;
     * the typed code is not sent.
     */
    private void save() {
        if (checkParams()) {
            String companyName = etCompanyName.getText().toString();
            String name = etUserUame.getText().toString();
            String phone = etTouchPhone.getText().toString();
            String email = etTouchEmail.getText().toString();
            String city = tvCity.getText().toString();
            String cooperations = tvType.getText().toString();
            String need = etNeed.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("company_name", companyName);
            map.put("name", name);
            map.put("tell", phone);
            map.put("email", email);
            // city is the display label from tvCity, sent alongside the separate region ids.
            map.put("city", city);
            map.put("cooperation_type", cooperations);
            map.put("demand", need);
            // Each region id is added only once a chooser result has set it; otherwise its key is
            // left out of the request.
            if (area.getProviceId()!=null){
                map.put("store_province", area.getProviceId());
            }
            if (area.getCityId()!=null){
                map.put("store_city", area.getCityId());
            }
            if (area.getAreaId()!=null){
                map.put("store_area", area.getAreaId());
            }

            // On success the user gets a confirmation toast and the screen finishes. This handler
            // closes the form only on success; any other outcome is left to
            // FoaviJsonHttpResponseHandler.
            HttpUtils.companyApply(map, new FoaviJsonHttpResponseHandler<BaseBean>(CompanyBuyActivity.this, true, true) {
                @Override
                public void onSuccess(BaseBean bean) {
                    super.onSuccess(bean);
                    CompanyBuyActivity.this.showToast("提交成功");
                    CompanyBuyActivity.this.finish();
                }
            });
        }

    }
    /**
     * Plain holder for the picked region; areaName is stored here, but save sends the tvCity text
     * instead.
     */
    class CityArea {
        private String proviceId;

        public String getProviceId() {
            return proviceId;
        }

        public void setProviceId(String proviceId) {
            this.proviceId = proviceId;
        }

        private String cityId;
        private String areaId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        private String areaName;
    }
}

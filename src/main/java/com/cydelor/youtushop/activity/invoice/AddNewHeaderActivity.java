/*
 * Collects an invoice header and saves it through UrlConfig.saveHeader, as a new entry or, when
 * launched with mark "3", as an edit of an existing one. initData reads the launch bundle to
 * prefill the form and choose the mode. The radio group keeps invoiceType in step with the
 * selection. A save click runs validateInput, which must pass before submitHeader builds the
 * request. On success, markType decides whether MyHeaderActivity is opened or flagged for refresh
 * before this screen finishes.
 */
package com.cydelor.youtushop.activity.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.BaseBean;

import android.support.annotation.IdRes;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.util.CheckUtils;

import java.util.HashMap;
import java.util.Map;

public class AddNewHeaderActivity  extends  BaseActivity{
	
	
	@Bind(R.id.radioGroup)
	public RadioGroup radioGroup;

	@Bind(R.id.etCompany)
	public EditText etCompany;

	@Bind(R.id.tvPoint)
	public TextView tvPoint;

	@Bind(R.id.etRiseNum)
	public EditText etRiseNum;

	@Bind(R.id.etAddress)
	public EditText etAddress;

	@Bind(R.id.etPhone)
	public EditText etPhone;

	@Bind(R.id.etBank)
	public EditText etBank;

	@Bind(R.id.etBankNum)
	public EditText etBankNum;

	@Bind(R.id.btnConfirmSave)
	public Button btnConfirmSave;
	@Bind(R.id.rb2)
	public RadioButton rb2;

	/**
	 * Sent as islogo; "1" is the default and the only type that requires a tax number, while "2"
	 * hides tvPoint.
	 */
	public String invoiceType = "1";
	
	public boolean isEditing = false;
	/**
	 * Launch mode from the bundle: "1" opens MyHeaderActivity after saving, "2" only flags it to
	 * refresh, and anything else, including "3" and empty, also flags the detail screen to reload.
	 */
	public String markType = "";
	/**
	 * ID of the header being edited, sent only in mode "3"; stays null if the bundle has none.
	 */
	public String titleId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	@OnClick(R.id.btnConfirmSave)
	public void onCLickAfterCheck(View v) {
		super.onCLickAfterCheck(v);
		switch (v.getId()) {
			case R.id.btnConfirmSave: {
				validateInput();
				break;
			}
		}
	}
	
	
	

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_invoice_add_new_header);
		ButterKnife.bind(this);
	}
	
	 
	
	@Override
	public void initTitle() {
		setTitleText(getString(R.string.add_new_header));
		initView();
		// 税号输入统一转为大写
		etRiseNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The listener removes itself before setText so the upper-cased text does not fire
				// this callback again, then moves the caret to the end; typing "a" yields "A" with
				// the caret after it.
				etRiseNum.removeTextChangedListener(this);
				etRiseNum.setText(s.toString().toUpperCase());
				etRiseNum.setSelection(s.toString().length());
				etRiseNum.addTextChangedListener(this);             
			}
		});
	}
	
	@Override
	public void initData() {
		// The bundle is optional; without a non-empty mark the screen stays in add mode with type
		// "1".
		Bundle b=getIntent().getBundleExtra("INTENT_BUNDLE");
		if(b!=null&&!TextUtils.isEmpty(b.getString("mark"))){
			markType=b.getString("mark");
			if("3".equals(markType)) {
				setTitleText(getString(R.string.edit_header));
				isEditing = true;
				if (!TextUtils.isEmpty(b.getString("type"))) {
					invoiceType = b.getString("type");
					// rb2 is checked here before the group listener is installed below, so tvPoint
					// has to be hidden directly.
					if ("2".equals(invoiceType)) {
						tvPoint.setVisibility(View.GONE);
						rb2.setChecked(true);
					}
				}
				if (!TextUtils.isEmpty(b.getString("id"))) {
					titleId = b.getString("id");
				}
				if (!TextUtils.isEmpty(b.getString("company"))) {
					etCompany.setText(b.getString("company"));
				}
				if (!TextUtils.isEmpty(b.getString("risenum"))) {
					etRiseNum.setText(b.getString("risenum"));
				}
				if (!TextUtils.isEmpty(b.getString("addres"))) {
					etAddress.setText(b.getString("addres"));
				}
				if (!TextUtils.isEmpty(b.getString("phone"))) {
					etPhone.setText(b.getString("phone"));
				}
				if (!TextUtils.isEmpty(b.getString("bank"))) {
					etBank.setText(b.getString("bank"));
				}
				if (!TextUtils.isEmpty(b.getString("banknum"))) {
					etBankNum.setText(b.getString("banknum"));
				}
			}
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId){
					case R.id.rb1:
						invoiceType="1";
						tvPoint.setVisibility(View.VISIBLE);
						break;
					case R.id.rb2:
						invoiceType="2";
						tvPoint.setVisibility(View.GONE);
						break;
				}
			}
		});
	}

	/**
	 * @desc 对用户信息进行非空判断以及合法验证
	 */
	private void validateInput() {
		if (TextUtils.isEmpty(etCompany.getText().toString().trim())) {
			showToast(getString(R.string.please_input_company));
			return;
		}
		if ("1".equals(invoiceType)) {
			if (TextUtils.isEmpty(etRiseNum.getText().toString().trim())) {
				showToast(getString(R.string.please_input_rise_num));
				return;
			}
			// 15,17,18,20
			if (etRiseNum.getText().length() != 15 && etRiseNum.getText().length() != 17
					&& etRiseNum.getText().length() != 18 && etRiseNum.getText().length() != 20) {
				// Reached for any length other than 15, 17, 18 or 20, counted on the untrimmed
				// text; for example, 16 characters stop here before the format check.
				showToast("");
				return;
			}
			if (!CheckUtils.isValidTaxNo(etRiseNum.getText().toString())) {
				showToast("");
				return;
			}
		}

		submitHeader();
	}

	/**
	 * @desc 添加抬头
	 */
	private void submitHeader() {
		// The company is always sent; optional fields are sent only when non-blank after trim,
		// though their untrimmed text is what goes into the map.
		Map<String, String> map = new HashMap<>();
		map.put("invoicetitle", etCompany.getText().toString());
		if (!TextUtils.isEmpty(etRiseNum.getText().toString().trim())) {
			map.put("taxcode", etRiseNum.getText().toString());
		}
		if (!TextUtils.isEmpty(etAddress.getText().toString().trim())) {
			map.put("address_tax", etAddress.getText().toString());
		}
		if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
			map.put("telephone", etPhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etBank.getText().toString().trim())) {
			map.put("openingbank", etBank.getText().toString());
		}
		if (!TextUtils.isEmpty(etBankNum.getText().toString().trim())) {
			map.put("bankaccount", etBankNum.getText().toString());
		}
		map.put("islogo", invoiceType);
		// Edit requests carry the header ID; other modes add no titleId key.
		if ("3".equals(markType)){
			map.put("titleId",titleId);
		}

		UrlConfig.saveHeader(isEditing, map, new FoaviJsonHttpResponseHandler<BaseBean>(this, true, true) {
			@Override
			public void onSuccess(BaseBean baseBean) {
				super.onSuccess(baseBean);
				if (null != baseBean && !TextUtils.isEmpty(baseBean.getMsg())) {
					showToast(baseBean.getMsg());
				}
				// Mode "1" opens the header list with mark "1", mode "2" only sets its refresh
				// flag, and any other mode also marks the detail screen for reload; the screen
				// finishes in every case.
				if("1".equals(markType)){
					Bundle b = new Bundle();
					b.putString("mark","1");
					openActivity(MyHeaderActivity.class,b);
				}else if("2".equals(markType)) {
					MyHeaderActivity.needRefresh = true;
				}else{
					MyHeaderActivity.needRefresh = true;
					InvoiceHeaderDetailActivity.needReload = true;
				}
				finish();
			}
		});
	}
}

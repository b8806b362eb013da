/*
 * Validates an oil card form made of card number, name, phone and identity number. The shared
 * listener sends the back button to finish and the action button to checkInput. checkInput runs
 * its checks in a fixed order, and each failure shows one toast and returns, so only the first
 * problem is reported.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.utils.CommonUtils;

public class OilActivityActivity extends Activity {

	private Button btnBack = null;
	private TextView tvTitle = null;
	private EditText etCard = null;
	private EditText etName = null;
	private EditText etPhone = null;
	private EditText etIdentity = null;
	private Button btnActivity = null;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnActivity:
				checkInput();
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_activity);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
	}

	private void initViews() {
		
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.oil_activity));
		
		etCard = (EditText) findViewById(R.id.etCard);
		etName = (EditText) findViewById(R.id.etName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etIdentity = (EditText) findViewById(R.id.etIdentity);
		btnActivity = (Button) findViewById(R.id.btnActivity);
		
		btnBack.setOnClickListener(listener);
		btnActivity.setOnClickListener(listener);
	}
	
	private void checkInput(){
		// Only the trimmed text is counted, so 16 characters with surrounding spaces pass while 15
		// or 17 fail; the characters themselves are not checked.
		if(etCard.getText().toString().trim().length() != 16){
			CommonUtils.showToast(this, getString(R.string.pelase_input_16_oil_card));
			return;
		}
		
		if(TextUtils.isEmpty(etName.getText().toString().trim())){
			CommonUtils.showToast(this, getString(R.string.please_input_true_name));
			return;
		}
		
		// Emptiness is tested before the pattern so that a blank field gets its own message rather
		// than the format error.
		if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
			CommonUtils.showToast(this, getString(R.string.please_input_register_phone));
			return;
		}
		
		// Accepts an optional leading 0, then a prefix of 13x, 147, 15x except 154, 177 or 18x,
		// then eight digits: 13812345678 passes and 12812345678 fails.
		if(!CommonUtils.validInput(etPhone.getText().toString().trim(),"^0{0,1}(13[0-9]|14[7]|15[^4]|17[7]|18[0-9])[0-9]{8}$")){
			CommonUtils.showToast(this, getString(R.string.phone_error));
			return;
		}
		
		if(TextUtils.isEmpty(etIdentity.getText().toString().trim())){
			CommonUtils.showToast(this, getString(R.string.please_input_identity_card));
			return;
		}
		
		// Expects 18 characters: six digits not starting with 0, a year not starting with 0, a
		// month from 01 to 12, a two-digit day, three digits, then a digit or X or x.
		if(!CommonUtils.validInput(etIdentity.getText().toString().trim(), "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$")){
			CommonUtils.showToast(this, getString(R.string.id_card_invalid));
			return;
		}
		
		submit();
		
	}

	private void submit(){
		
	}
}

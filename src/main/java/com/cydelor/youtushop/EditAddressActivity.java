/*
 * A form for adding or editing a delivery address and posting it to the server. The caller
 * prepares it through static fields and the Intent: dataBean prefills the form, and a "type" extra
 * of "alter" switches to edit mode. On success, isSuccess is set true before the screen finishes
 * so the caller can detect it. The region comes from ChooseAreaActivity, whose ids and names
 * return through onActivityResult. Save runs checkInput, which shows a toast for the first failing
 * field and calls submit only when all checks pass; submit picks the edit or add endpoint from
 * isAlter.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.bean.AddressManageListBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 编辑地址界面
 * */
public class EditAddressActivity extends Activity {
	//自定义返回值
	private final int CODE = 100;
	//添加地址是否成功的标识
	public static boolean isSuccess = false;
	//地址数据
	public static AddressManageListBean dataBean = null;
	//返回按钮
	private Button btnBack = null;
	//标题
	private TextView tvTitle = null;
	//收货人姓名
	private EditText etName = null;
	//收货人手机号码
	private EditText etPhone = null;
	//地区选择控件
	private RelativeLayout rlArea = null;
	//地区详细
	private TextView tvArea = null;
	//街道信息
	private EditText etStreet = null;
	//详细地址
	private EditText etAddress = null;
	//保存按钮
	private Button btnSave = null;
	// 编辑地址类型的标识(true 编辑操作；false 添加操作)
	private boolean isAlter = false;
	//返回的地区id
	private String cityId = "";
	private String areaId = "";
	//地区名字
	private String areaName = "";
	//地址id
	private String address_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		// Must come after initViews, since prefilling writes into the views that initViews looks
		// up.
		initValues();
	}
	
	/**
	 * 初始化控件
	 * */
	private void initViews(){
		btnBack = (Button) this.findViewById(R.id.btnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(this.getString(R.string.edit_address));
		etName = (EditText) this.findViewById(R.id.etName);
		etPhone = (EditText) this.findViewById(R.id.etPhone);
		rlArea = (RelativeLayout) this.findViewById(R.id.rlArea);
		tvArea = (TextView) this.findViewById(R.id.tvArea);
		etStreet = (EditText) this.findViewById(R.id.etStreet);
		etAddress = (EditText) this.findViewById(R.id.etAddress);
		btnSave = (Button) this.findViewById(R.id.btnSave);
	
		//监听器
		btnBack.setOnClickListener(listener);
		rlArea.setOnClickListener(listener);
		btnSave.setOnClickListener(listener);
	}
	
	/**
	 * 初始值
	 * */
	private void initValues(){
		Intent intent = getIntent();
		if(null != intent){
			// A missing type or any other value keeps add mode.
			if(!TextUtils.isEmpty(intent.getStringExtra("type")) 
					&& "alter".equals(intent.getStringExtra("type"))){
				isAlter = true;   //编辑操作
			}
			// Prefill runs in both modes whenever dataBean is set. Empty bean fields are skipped,
			// so those views and ids keep their defaults.
			if(null != dataBean){
				//收货人姓名
				if(!TextUtils.isEmpty(dataBean.getTrue_name())){
					etName.setText(dataBean.getTrue_name());
				}
				//收货人手机号码
				if(!TextUtils.isEmpty(dataBean.getMob_phone())){
					etPhone.setText(dataBean.getMob_phone());
				}
				//市id
				if(!TextUtils.isEmpty(dataBean.getCity_id())){
					cityId = dataBean.getCity_id();
				}
				//区id
				if(!TextUtils.isEmpty(dataBean.getArea_id())){
					areaId = dataBean.getArea_id();
				}
				//选择的省市区
				if(!TextUtils.isEmpty(dataBean.getArea_info())){
					tvArea.setText(dataBean.getArea_info());
				}
				//详细地址
				if(!TextUtils.isEmpty(dataBean.getAddress())){
					etAddress.setText(dataBean.getAddress());
				}
				//获取地址的id
				if(!TextUtils.isEmpty(dataBean.getAddress_id())){
					// Sent only in edit mode, where it tells the server which address to change.
					address_id = dataBean.getAddress_id();
				}
			}
		}
	}
	
	/**
	 * 按钮监听器
	 * */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Runs on every click, including Back.
			CommonUtils.hiddenKeyBoard(EditAddressActivity.this);   //隐藏软键盘
			switch (v.getId()) {
			case R.id.btnBack:
				EditAddressActivity.this.finish();
				break;
			case R.id.btnSave:
				checkInput();
				break;
			case R.id.rlArea:    //地区选择
				Intent intent = new Intent(EditAddressActivity.this, ChooseAreaActivity.class);
				// CODE is used here as the request code that onActivityResult matches.
				EditAddressActivity.this.startActivityForResult(intent, CODE);
				break;

			default:
				break;
			}
		}
	};
	
	//获取选择的地区回来的信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code and non-null data are checked; the result code is not.
		if(requestCode == CODE){
			if(null != data){
				//设置获取的地区
				//1地区的id
				if(!TextUtils.isEmpty(data.getStringExtra("cityId"))){
					cityId = data.getStringExtra("cityId");
				}
				if(!TextUtils.isEmpty(data.getStringExtra("areaId"))){
					areaId = data.getStringExtra("areaId");
				}
				//2地区名字
				if(!TextUtils.isEmpty(data.getStringExtra("proviceName")) &&
					 !TextUtils.isEmpty(data.getStringExtra("cityName")) && 
					 !TextUtils.isEmpty(data.getStringExtra("areaName"))){
					// The label changes only when all three names are present; for example, "P",
					// "C" and "A" show as "P C A".
					areaName = data.getStringExtra("proviceName") + " " + 
							data.getStringExtra("cityName") + " " + data.getStringExtra("areaName");
					tvArea.setText(areaName);
				}
			}
		}
	}
		
	/**
	 * 地址验证
	 * */
	private void checkInput(){
		// Checks run in this order and stop at the first failure, so one tap shows at most one
		// toast.
		if(TextUtils.isEmpty(etName.getText().toString().trim())){   //收货人
			CommonUtils.showToast(this, this.getString(R.string.please_take_person_name));
		}else if(TextUtils.isEmpty(etPhone.getText().toString().trim())){   //手机号码控件
			CommonUtils.showToast(this, this.getString(R.string.please_input_phone));
		}else if(!CommonUtils.validInput(etPhone.getText().toString().trim(), 
				"^0{0,1}(13[0-9]|14[7]|15[^4]|17[7]|18[0-9])[0-9]{8}$")){   //正则表达式验证手机号码
			CommonUtils.showToast(this, this.getString(R.string.phone_error));
		}else if(TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)){  //地区选择控件
			CommonUtils.showToast(this, this.getString(R.string.please_choose_area));
		}else if(TextUtils.isEmpty(etAddress.getText().toString().trim())){  //详细地址控件
			CommonUtils.showToast(this, this.getString(R.string.please_detail_address));
		}else{
			submit();
		}
	}
	
	/**
	 * 提交地址内容
	 * */
	private void submit(){
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, 
				EditAddressActivity.this.getString(R.string.key)));   //key
		params.put("true_name", etName.getText().toString().trim());   //收货人
		params.put("mob_phone", etPhone.getText().toString().trim());  //手机号码
		//地区
		params.put("city_id", cityId);   //市级id
		params.put("area_id", areaId);   //区级id
		// The region text is read from the label, so it is either the prefilled area_info or the
		// names from the picker.
		params.put("area_info", tvArea.getText().toString().trim());  //省-市-区
		params.put("address", etAddress.getText().toString().trim());  //详细信息
		
		String url = "";
		// Edit mode adds address_id and posts to address_edit; add mode posts to address_add
		// without it.
		if(isAlter){   //编辑地址
			params.put("address_id", address_id);
			url = "index.php?act=member_address&op=address_edit";
		}else{   //添加地址
			url = "index.php?act=member_address&op=address_add";
		}
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				client.closeProgressDialog();
				try {
					// An error reply shows a toast but keeps the screen open with its input, so
					// the user can save again.
					if(HttpRequestResult.isError(responseString)){   //失败
						if(isAlter){   //修改地址
							CommonUtils.showToast(EditAddressActivity.this, 
									EditAddressActivity.this.getString(R.string.alter_address_fail));
						}else{   //添加地址
							CommonUtils.showToast(EditAddressActivity.this, 
									EditAddressActivity.this.getString(R.string.add_address_fail));
						}						
					}else{   //成功
						if(isAlter){   //修改地址
							CommonUtils.showToast(EditAddressActivity.this, 
									EditAddressActivity.this.getString(R.string.alter_address_success));
						}else{   //添加地址
							CommonUtils.showToast(EditAddressActivity.this, 
									EditAddressActivity.this.getString(R.string.add_address_success));
						}	
						// Set before finish so the caller sees it when it resumes. The field is
						// static, and nothing here resets it to false.
						isSuccess = true;
						EditAddressActivity.this.finish();
					}
				} catch (Exception e) {
					// Exceptions inside the handler show the generic server error toast and keep
					// the screen open.
					CommonUtils.showToast(EditAddressActivity.this, 
							EditAddressActivity.this.getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(EditAddressActivity.this, statusCode, 
						responseString, throwable);
			}
		});
	}
}

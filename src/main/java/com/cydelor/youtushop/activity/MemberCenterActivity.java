/*
 * Shows and edits the signed-in member's profile. On create it wires one click listener to the
 * editable views, then posts the stored key to the profile endpoint and fills the form from the
 * parsed reply. Picking an avatar, birthday or sex only updates the fields uploadImage, birthday
 * and sex, which the save path reads later. Saving validates the form first. When a new local
 * image was picked, it uploads the image and calls save only from the upload's success handler, so
 * the returned URL goes into the update request; otherwise it posts the update directly.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.AlterHeadBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.bean.MemberInfoDataBean;
import com.cydelor.youtushop.component.DatePickerDialog;
import com.cydelor.youtushop.component.PopupWindowView;
import com.cydelor.youtushop.component.PopupWindowViewSex;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.activity.address.AddressManagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class MemberCenterActivity extends BaseActivity {
	private LinearLayout layout;
	private TextView tvTitle;
	private TextView tvSex;
	private Button btnBack;
	private EditText etName;
	private Button btnRight;
	private EditText etEmail;
	private EditText etCar;
	private EditText etNickName;
	private TextView tvAddress;
	private TextView tvBirthday;
	private ImageView imgHead;
	private final String mPageName = "MemberCenterActivity";
	private boolean isTrueEmail;
	/**
	 * Kept so onActivityResult can forward results to the popup; a new popup replaces it on each
	 * tap of the head image.
	 */
	private PopupWindowView mPopupWindowView;
	/** 图片上传返回图片路径 */
	private String imgHeaderUrl;
	/**图片路径**/
	private String uploadImage;
	/**
	 * Null until the server sends a birthday or the user picks one; checkInput refuses to save
	 * while it is empty.
	 */
	private String birthday;
	/**
	 * Sex code: setData shows "1" as man, "2" as women and any other value as secrecy; save always
	 * sends it as member_sex.
	 */
	private String sex = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_center);
		// Views must be looked up before the request, because setData writes into them when the
		// reply arrives.
		initViews();
		getMemberInfo();
	}

	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnRight = (Button) findViewById(R.id.btnRight);
		// The title bar's right button is reused as the save button.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(getString(R.string.save));
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.member_info));
		imgHead = (ImageView) findViewById(R.id.imgHead);
		etNickName = (EditText) findViewById(R.id.etNickName);
		etName = (EditText) findViewById(R.id.etName);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		tvSex = (TextView) findViewById(R.id.tvSex);
		etCar = (EditText) findViewById(R.id.etCar);
		etEmail = (EditText) findViewById(R.id.etEmail);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		tvAddress.setOnClickListener(listener);
		tvBirthday.setOnClickListener(listener);
		tvSex.setOnClickListener(listener);
		imgHead.setOnClickListener(listener);
	}

	/**
	 * One listener serves all six clickable views and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvAddress:// 收货地址
				CommonUtils.changeActivity(mContext, AddressManagerActivity.class);
				break;
			case R.id.btnBack:// 返回
				MemberCenterActivity.this.finish();
				break;
			case R.id.imgHead:// 设置头像
				// The picked image is only previewed and its path recorded here; the upload waits
				// until the user saves.
				mPopupWindowView = new PopupWindowView(mContext, layout, true, new PopupWindowView.FetchImageCallback() {

					@Override
					public void handleResult(String imgPath) {
						// An empty path leaves the previous preview and uploadImage unchanged.
						if (!TextUtils.isEmpty(imgPath)) {
							Glide.with(mContext).load(new File(imgPath)).into(imgHead);
							uploadImage = imgPath;
						}
					}
				});
				break;
			case R.id.tvBirthday:// 出生年月
				// The chosen date is stored in birthday and shown in the label; it is sent only
				// when the user saves.
				new DatePickerDialog(MemberCenterActivity.this, new DatePickerDialog.OnDateTimePickerDialogListener() {

					@Override
					public void handler(String date) {
						birthday = date;
						tvBirthday.setText(date);

					}
				});
				break;
			case R.id.tvSex:// 性别
				PopupWindowViewSex popSex = new PopupWindowViewSex(mContext, layout, new PopupWindowViewSex.OnPopSexListener() {

					@Override
					public void onPopSexListener(String state, String text) {
						sex = state;
						tvSex.setText(text);

					}

				});
				// Preselects the current sex code so the popup opens on the stored choice.
				popSex.setState(sex);
				break;
			case R.id.btnRight:// 保存
				checkInput();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts the stored key to fetch the profile; the progress dialog is closed in both the failure
	 * and success callbacks.
	 */
	private void getMemberInfo() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
		final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
		client.showProgressDialog();
		client.post("member/Profile/index", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// An error reply is parsed as ErrorBean and its datas.error text is shown, or
					// a generic server error when that text is missing.
					if (HttpRequestResult.isError(response)) {
						ErrorBean errorBean = JSONObject.parseObject(response, ErrorBean.class);
						if (errorBean != null && errorBean.getDatas() != null && !TextUtils.isEmpty(errorBean.getDatas().getError())) {
							CommonUtils.showToast(mContext, errorBean.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					} else {
						MemberInfoBean bean = JSONObject.parseObject(response, MemberInfoBean.class);
						if (bean != null && bean.getDatas() != null) {
							setData(bean.getDatas());
						}
					}
				} catch (Exception e) {
					// A reply that fails to parse is only logged, and the form keeps its layout
					// defaults.
					e.printStackTrace();
				}

			}

		});
	}

	/**
	 * Each field is overwritten only when the server value is non-empty, so a blank value leaves
	 * what the layout shows. The nickname and avatar are also cached in shared preferences.
	 */
	private void setData(MemberInfoDataBean data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data.getMember_nickname())) {
				etNickName.setText(data.getMember_nickname());
				CommonUtils.saveSharedPreferences(mContext, getString(R.string.user_nickname), data.getMember_nickname());
			}
			if (!TextUtils.isEmpty(data.getMember_name())) {
				etName.setText(data.getMember_name());
			}
			if (!TextUtils.isEmpty(data.getMember_sex())) {
				// Copied into the field so the sex popup preselects it and save sends it back
				// unchanged.
				sex = data.getMember_sex();
				if ("1".equals(sex)) {
					tvSex.setText(getString(R.string.sex_man));
				} else if ("2".equals(sex)) {
					tvSex.setText(getString(R.string.sex_women));
				} else {
					tvSex.setText(getString(R.string.sex_secrecy));
				}
			}
			if (!TextUtils.isEmpty(data.getMember_birthday())) {
				tvBirthday.setText(data.getMember_birthday());
				// Copied into the field so checkInput passes without the user picking the date
				// again.
				birthday = data.getMember_birthday();
			}
			if (!TextUtils.isEmpty(data.getMember_license_plate())) {
				etCar.setText(data.getMember_license_plate());
			}
			if (!TextUtils.isEmpty(data.getMember_mail())) {
				etEmail.setText(data.getMember_mail());
			}
			if (!TextUtils.isEmpty(data.getMember_avatar())) {
				String url = data.getMember_avatar();
				CommonUtils.saveSharedPreferences(mContext, getString(R.string.header), data.getMember_avatar());
				// A relative avatar path, such as upload/a.jpg, gets the fixed site prefix; a
				// value that already starts with http is used as it is.
				if (!CommonUtils.isStartWithHttp(url)) {
					url = "http://www.shop.example/" + url;
				}
				// DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
				Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgHead);
			}
		}
	}

	// 验证输入值是否符合规则
	private void checkInput() {
		// The checks run in order: nickname, real name, then birthday. The first one that fails
		// shows its toast and stops. Email is optional.
		if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
			CommonUtils.showToast(mContext, getString(R.string.please_input_nickname));
		} else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
			CommonUtils.showToast(mContext, getString(R.string.please_input_true_name));
		} else if (TextUtils.isEmpty(birthday)) {
			CommonUtils.showToast(mContext, getString(R.string.please_choose_birthday));
		} else {
			if (!TextUtils.isEmpty(etEmail.getText().toString().trim())) {
				if (!CommonUtils.validInput(etEmail.getText().toString().trim(), "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
					CommonUtils.showToast(this, getString(R.string.email_error));
					return;
				}
				isTrueEmail = true;
			}
			// With a new image, the profile update is chained after the upload, so a failed upload
			// means no profile update.
			if (!TextUtils.isEmpty(uploadImage)) {
				uploadHeader();
			} else {
				save();
			}
		}
	}

	/**
	 * Only non-empty values are added, so blank optional fields are left out rather than sent
	 * empty. The sex code is always sent.
	 */
	private void save() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
			params.put("member_name", etName.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(etNickName.getText().toString().trim())) {
			params.put("member_nickname", etNickName.getText().toString().trim());
		}
		params.put("member_sex", sex);
		// uploadHeader sets imgHeaderUrl just before it calls save, so a newly uploaded avatar is
		// included here.
		if (!TextUtils.isEmpty(imgHeaderUrl)) {
			params.put("member_avatar", imgHeaderUrl);
		}
		if (!TextUtils.isEmpty(etEmail.getText().toString().trim())) {
			params.put("member_mail", etEmail.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(etCar.getText().toString().trim())) {
			params.put("member_license_plate", etCar.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(birthday)) {
			params.put("member_birthday", birthday);
		}
		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("member/Profile/update", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				client.closeProgressDialog();
				HttpRequestResult.onError(mContext, statusCode, response, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
						if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
							CommonUtils.showToast(mContext, bean.getDatas().getError());
						} else {
							CommonUtils.showToast(mContext, getString(R.string.file_upload_error));
						}
					} else {
						CommonUtils.showToast(mContext, getString(R.string.alter_success));
						// Caches the saved nickname, which setData also stores under the same
						// preference key.
						if (!TextUtils.isEmpty(etNickName.getText().toString().trim())) {
							CommonUtils.saveSharedPreferences(mContext, getString(R.string.user_nickname), etNickName.getText().toString().trim());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(mContext, getString(R.string.server_error));
				}

			}
		});
	}

	/**
	 * Forwards the result only when the head image was tapped, so the popup can deliver the picked
	 * path through its callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPopupWindowView != null) {
			mPopupWindowView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sends a multipart post with name=file, the key, and the image as a file part typed
	 * image/jpg. On success it stores the returned URL in preferences and imgHeaderUrl, then calls
	 * save.
	 */
	private void uploadHeader() {
		if (!TextUtils.isEmpty(uploadImage)) {
			try {
				RequestParams params = new RequestParams();
				params.put("name", "file");
				params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
				// Putting a File can throw when the file can't be read; the outer catch then shows
				// the file upload error toast.
				params.put("file", new File(uploadImage), "image/jpg");
				final AsyncHttpRequest client = new AsyncHttpRequest(this);
				client.showProgressDialog();
				client.post("member/Index/upload", params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
						client.closeProgressDialog();
						HttpRequestResult.onError(mContext, statusCode, response, throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(response)) {
								ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
								if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())) {
									CommonUtils.showToast(mContext, bean.getDatas().getError());
								} else {
									CommonUtils.showToast(mContext, getString(R.string.file_upload_error));
								}
							} else {
								AlterHeadBean bean = JSONObject.parseObject(response, AlterHeadBean.class);
								// An empty URL in the reply shows the image upload failure toast
								// and skips save, so no profile update happens.
								if (bean != null && !TextUtils.isEmpty(bean.getDatas().getUrl())) {
									CommonUtils.saveSharedPreferences(mContext, getString(R.string.header), bean.getDatas().getUrl());
									imgHeaderUrl = bean.getDatas().getUrl();
									save();
								} else {
									CommonUtils.showToast(mContext, getString(R.string.image_upload_fail));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(mContext, getString(R.string.server_error));
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtils.showToast(mContext, getString(R.string.file_upload_error));
			}
		}
	}
}

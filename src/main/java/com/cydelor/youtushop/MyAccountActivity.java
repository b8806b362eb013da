/*
 * Shows and edits the signed-in member's profile. onCreate binds the views and posts a get request
 * with the stored login key, then setData fills the fields, caches nickname, signature and avatar
 * in shared preferences, and refills the static tags list. Sex and marital status are held as
 * string codes in sexId and marryId and are changed through popups. Tags are edited in
 * ChooseMarkActivity and redrawn from the static list when the MARK_CODE result returns. Save
 * posts every text field and code in one set request, while a new avatar is uploaded on its own as
 * soon as the image popup returns a path.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.activity.AlterLoginPwdActivity;
import com.cydelor.youtushop.bean.AlterHeadBean;
import com.cydelor.youtushop.bean.ChooseMarkDataBean;
import com.cydelor.youtushop.bean.MyDataBean;
import com.cydelor.youtushop.bean.MyDataInfoBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.component.PopupWindowView;
import com.cydelor.youtushop.component.PopupWindowViewMarry;
import com.cydelor.youtushop.component.PopupWindowViewSex;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的账户 资料
 * */
public class MyAccountActivity extends Activity {

	// 头像是否已修改
	public static boolean isAlterHead = true;
	/**
	 * Static, so the list outlives this instance and is read again in onActivityResult after the
	 * tag picker returns; setData clears and refills it, addTags draws it and getTagsId joins its
	 * ids for saving.
	 */
	public static List<ChooseMarkDataBean> tags = new ArrayList<ChooseMarkDataBean>();

	private Button btnBack = null;
	private TextView tvTitle = null;
	private Button btnRight = null;

	private ImageView imgHead = null;
	private EditText etNickname = null;
	private TextView tvSex = null;
	private EditText etSignature = null;
	private EditText etLoveCar = null;
	private RelativeLayout rlMark = null;
	private LinearLayout llMark = null;
	private TextView tvMarried = null;
	private RelativeLayout rlAddress = null;
	private EditText etName = null;
	private RelativeLayout rlEmail = null;
	private TextView tvEmail = null;
	private RelativeLayout rlPassword = null;
	private LinearLayout layout = null;

	/**
	 * Codes sent as member_sex and member_marital; they stay "0" until setData or a popup sets
	 * them.
	 */
	private String sexId = "0";
	private String marryId = "0";

	/**
	 * Kept so onActivityResult can hand image results back to the avatar popup; it stays null
	 * until the head image is first tapped.
	 */
	private PopupWindowView mPopupWindowView = null;

	/**
	 * Request code for the tag picker, used by onActivityResult to tell its result apart from
	 * those passed to mPopupWindowView.
	 */
	private final int MARK_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		ComponentsManager.getComponentManager().pushComponent(this);

		initViews();
		// getData must run after initViews, because its response writes straight into the bound
		// views.
		getData();
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.layout);

		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.alter_person_data));

		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(getString(R.string.save));
		imgHead = (ImageView) findViewById(R.id.imgHead);
		etNickname = (EditText) findViewById(R.id.etNickname);
		tvSex = (TextView) findViewById(R.id.tvSex);
		etSignature = (EditText) findViewById(R.id.etSignature);
		etLoveCar = (EditText) findViewById(R.id.etLoveCar);
		rlMark = (RelativeLayout) findViewById(R.id.rlMark);
		llMark = (LinearLayout) findViewById(R.id.llMark);
		tvMarried = (TextView) findViewById(R.id.tvMarried);
		rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
		etName = (EditText) findViewById(R.id.etName);
		rlEmail = (RelativeLayout) findViewById(R.id.rlEmail);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		rlPassword = (RelativeLayout) findViewById(R.id.rlPassword);

		// One listener serves every clickable row, and onClick dispatches by view id.
		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		imgHead.setOnClickListener(listener);
		tvSex.setOnClickListener(listener);
		rlMark.setOnClickListener(listener);
		tvMarried.setOnClickListener(listener);
		rlAddress.setOnClickListener(listener);
		rlEmail.setOnClickListener(listener);
		rlPassword.setOnClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the tag picker, resultCode and data are ignored: the static tags list is read
		// instead, and the row is redrawn only when the list is non-empty.
		if (requestCode == MARK_CODE) {
			if (tags != null && tags.size() > 0) {
				addTags();
			}
		} else if (mPopupWindowView != null) {
			// Any other request code is passed to the avatar popup, if one has been created.
			mPopupWindowView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 上传图片
	 * */
	private void uploadImage(String imagePath) {
		// An empty or null path sends nothing and shows no message.
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				RequestParams params = new RequestParams();
				params.put("name", "file");
				params.put("key", CommonUtils.getSharedPreferences(MyAccountActivity.this, getString(R.string.key)));
				// RequestParams throws FileNotFoundException here if the file does not exist, and
				// the outer catch turns that into the upload-error toast.
				params.put("file", new File(imagePath), "image/jpg");

				final AsyncHttpRequest client = new AsyncHttpRequest(MyAccountActivity.this);
				// Each callback closes this dialog first, whether the request succeeds, fails or
				// throws while parsing.
				client.showProgressDialog();
				client.post("index.php?act=member_info&op=upload_avatar", params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						client.closeProgressDialog();
						try {
							if (HttpRequestResult.isError(response)) {
								CommonUtils.showToast(MyAccountActivity.this, getString(R.string.alter_head_fail));
							} else {
								AlterHeadBean bean = JSONObject.parseObject(response, AlterHeadBean.class);
								// Success needs a non-empty url inside datas; a parsed response
								// without one is reported as a failure.
								if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getUrl())) {
									CommonUtils.showToast(MyAccountActivity.this, getString(R.string.alter_head_success));
									// The new url is cached under the header key, which
									// MyJifenActivity reads to draw its avatar.
									CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.header), bean.getDatas().getUrl());
									Glide.with(MyAccountActivity.this).load(bean.getDatas().getUrl()).into(imgHead);
									isAlterHead = true;
								} else {
									CommonUtils.showToast(MyAccountActivity.this, getString(R.string.alter_head_fail));
								}
							}
						} catch (Exception e) {
							// Catches JSON parse errors and anything thrown while updating the
							// views.
							CommonUtils.showToast(MyAccountActivity.this, getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
						client.closeProgressDialog();
						HttpRequestResult.onError(MyAccountActivity.this, statusCode, response, error);
					}
				});
			} catch (Exception e) {
				CommonUtils.showToast(MyAccountActivity.this, getString(R.string.file_upload_error));
			}
		}
	}

	// AlterEmailActivity
	@Override
	protected void onResume() {
		super.onResume();
		// setEmail runs on first start too, but it only acts when AlterEmailActivity has raised
		// its flag.
		setEmail();
	}

	private void setEmail() {
		if (AlterEmailActivity.isAlter) {
			// The flag is cleared before the read, so each change is applied once; an empty stored
			// email leaves the label unchanged.
			AlterEmailActivity.isAlter = false;
			String email = CommonUtils.getSharedPreferences(MyAccountActivity.this, getString(R.string.email));
			if (!TextUtils.isEmpty(email)) {
				tvEmail.setText(email);
			}
		}
	}

	/**
	 * 获取信息
	 * */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(MyAccountActivity.this, getString(R.string.key)));

		final AsyncHttpRequest client = new AsyncHttpRequest(MyAccountActivity.this);
		client.showProgressDialog();
		client.post("index.php?act=member_info&op=index&type=get", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// An error response is dropped here without a toast, unlike in uploadImage and
					// submit.
					if (!HttpRequestResult.isError(response)) {
						MyDataBean bean = JSONObject.parseObject(response, MyDataBean.class);
						if (bean != null && bean.getDatas() != null && bean.getDatas().getMember_info() != null) {
							setData(bean.getDatas().getMember_info());
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(MyAccountActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(MyAccountActivity.this, statusCode, response, error);
			}
		});
	}

	/**
	 * 设置信息
	 * */
	private void setData(MyDataInfoBean bean) {
		// Each field is written only when non-empty, so a blank server value keeps what the view
		// already shows; nickname and signature are also cached for the points screen.
		if (!TextUtils.isEmpty(bean.getMember_nickname())) {
			etNickname.setText(bean.getMember_nickname());
			CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.user_nickname), bean.getMember_nickname());
		}
		if (!TextUtils.isEmpty(bean.getMember_signature())) {
			etSignature.setText(bean.getMember_signature());
			CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.user_sign), bean.getMember_signature());
		}
		if (!TextUtils.isEmpty(bean.getMember_car())) {
			etLoveCar.setText(bean.getMember_car());
		}
		if (!TextUtils.isEmpty(bean.getMember_truename())) {
			etName.setText(bean.getMember_truename());
		}
		if (!TextUtils.isEmpty(bean.getMember_email())) {
			tvEmail.setText(bean.getMember_email());
		}
		// Example: member_sex "2" shows the women label and sets sexId to "2"; a code such as "3"
		// leaves the label unchanged but is still stored in sexId and sent on save.
		if (!TextUtils.isEmpty(bean.getMember_sex())) {
			if ("1".equals(bean.getMember_sex())) {
				tvSex.setText(getString(R.string.man));
			} else if ("2".equals(bean.getMember_sex())) {
				tvSex.setText(getString(R.string.women));
			}
			sexId = bean.getMember_sex();
		}
		if (!TextUtils.isEmpty(bean.getMember_marital())) {
			if ("1".equals(bean.getMember_marital())) {
				tvMarried.setText(getString(R.string.no_marry));
			} else if ("2".equals(bean.getMember_marital())) {
				tvMarried.setText(getString(R.string.married));
			}
			marryId = bean.getMember_marital();
		}
		if (!TextUtils.isEmpty(bean.getMember_avatar())) {
			String url = bean.getMember_avatar();
			CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.header), url);
			if (!url.contains("http://")) {
				url = "http://api.shop.example/mobile/" + url;
			}
			Glide.with(this)
					.load(url)
					.placeholder(R.drawable.icon_member_head_default_3)
					.error(R.drawable.icon_member_head_default_3)
					.into(imgHead);
		}
		// Cleared on every load so that tags left in the static list from an earlier visit do not
		// carry over.
		tags.clear();
		if (bean.getMember_tags() != null && bean.getMember_tags().size() > 0) {
			tags.addAll(bean.getMember_tags());

			addTags();
		}
	}

	/**
	 * 添加标签
	 * */
	private void addTags() {
		if (tags != null && tags.size() > 0) {
			// Old chips are removed first, so redrawing after the picker does not duplicate them.
			llMark.removeAllViews();
			for (int i = 0; i < tags.size(); i++) {
				View view = getLayoutInflater().inflate(R.layout.choose_mark_item_1, null);
				TextView textView = (TextView) view.findViewById(R.id.textView);
				textView.setText(tags.get(i).getValue());
				// getBgColor must be a colour string that Color.parseColor accepts, such as
				// "#RRGGBB"; anything else makes it throw IllegalArgumentException.
				textView.setBackgroundColor(Color.parseColor(tags.get(i).getBgColor()));
				llMark.addView(view);
			}
		}
	}

	/**
	 * 获取标签id
	 * */
	private String getTagsId() {
		// Joins the non-empty ids with commas: ids "3", "" and "7" give "3,7". A null or empty
		// list gives "".
		String result = "";
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				if (!TextUtils.isEmpty(tags.get(i).getId())) {
					result += tags.get(i).getId() + ",";
				}
			}
			if (!TextUtils.isEmpty(result) && result.contains(",")) {
				// Cuts only the comma appended after the last id.
				result = result.substring(0, result.lastIndexOf(","));
			}
		}
		return result;
	}

	/**
	 * 提交
	 * */
	private void submit() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(MyAccountActivity.this, getString(R.string.key)));
		// Texts are trimmed, and empty fields are still sent as empty values. Email and avatar are
		// not part of this request; they change through their own screen and upload.
		params.put("member_nickname", etNickname.getText().toString().trim());
		params.put("member_truename", etName.getText().toString().trim());
		params.put("member_sex", sexId);
		params.put("member_car", etLoveCar.getText().toString().trim());
		params.put("member_tags", getTagsId());
		params.put("member_marital", marryId);
		params.put("member_signature", etSignature.getText().toString().trim());

		final AsyncHttpRequest client = new AsyncHttpRequest(MyAccountActivity.this);
		client.showProgressDialog();
		client.post("index.php?act=member_info&op=index&type=set", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					if (HttpRequestResult.isError(response)) {
						CommonUtils.showToast(MyAccountActivity.this, getString(R.string.alter_fail));
					} else {
						CommonUtils.showToast(MyAccountActivity.this, getString(R.string.alter_success));
						// After a successful save, the trimmed texts are read again from the views
						// and cached, but only when they are non-empty.
						if (!TextUtils.isEmpty(etNickname.getText().toString().trim())) {
							CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.user_nickname), etNickname.getText().toString().trim());
						}
						if (!TextUtils.isEmpty(etSignature.getText().toString().trim())) {
							CommonUtils.saveSharedPreferences(MyAccountActivity.this, getString(R.string.user_sign), etSignature.getText().toString().trim());
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(MyAccountActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(MyAccountActivity.this, statusCode, response, error);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before every action, including back.
			CommonUtils.hiddenKeyBoard(MyAccountActivity.this);
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnRight:
				/**
				 * 提交
				 * */
				submit();
				break;
			case R.id.imgHead:
				/**
				 * 修改头像
				 * */
				mPopupWindowView = new PopupWindowView(MyAccountActivity.this, layout, true, new PopupWindowView.FetchImageCallback() {

					@Override
					public void handleResult(String imgpath) {
						if (!TextUtils.isEmpty(imgpath)) {
							uploadImage(imgpath);
						}
					}
				});
				break;
			case R.id.tvSex:
				/**
				 * 性别
				 * */
				PopupWindowViewSex popSex = new PopupWindowViewSex(MyAccountActivity.this, layout, new PopupWindowViewSex.OnPopSexListener() {

					@Override
					public void onPopSexListener(String state, String text) {
						tvSex.setText(text);
						sexId = state + "";
					}
				});
				// Passes the current code so the popup starts from it; the callback updates both
				// the label and sexId.
				popSex.setState(sexId);
				break;
			case R.id.rlMark:
				/**
				 * 标签
				 * */
				ChooseMarkActivity.choose.clear();
				if (tags != null && tags.size() > 0) {
					ChooseMarkActivity.choose.addAll(tags);
				}
				Intent intent = new Intent(MyAccountActivity.this, ChooseMarkActivity.class);
				startActivityForResult(intent, MARK_CODE);
				break;
			case R.id.tvMarried:
				/**
				 * 婚姻状态
				 * */
				PopupWindowViewMarry popMarry = new PopupWindowViewMarry(MyAccountActivity.this, layout, new PopupWindowViewSex.OnPopSexListener() {

					@Override
					public void onPopSexListener(String state, String text) {
						tvMarried.setText(text);
						marryId = state + "";
					}
				});
				// Same pattern as sex: the popup gets marryId, and its callback sets the label and
				// the code.
				popMarry.setState(marryId);
				break;
			case R.id.rlAddress:
				/**
				 * 地址
				 * */
				CommonUtils.changeActivity(MyAccountActivity.this, AddressManageActivity.class);
				break;
			case R.id.rlEmail:
				/**
				 * 邮箱
				 * */
				CommonUtils.changeActivity(MyAccountActivity.this, AlterEmailActivity.class, "email", tvEmail.getText().toString().trim());
				break;
			case R.id.rlPassword:
				/**
				 * 密码
				 * */
				CommonUtils.changeActivity(MyAccountActivity.this, AlterLoginPwdActivity.class);
				break;

			default:
				break;
			}
		}
	};
}

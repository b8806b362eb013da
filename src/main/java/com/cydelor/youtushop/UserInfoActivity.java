/*
 * Shows a member profile built from intent extras and a server reply. The name and head image from
 * the extras show at once, and the id triggers a profile request whose reply fills in the
 * nickname, signature, tags, car and the formatted counts, so a nickname from the server replaces
 * the name from the intent. The head image is fetched once with Volley, shown with rounded corners
 * and also blurred into the background view. The message entry opens the chat screen with the same
 * three extras, but only when an id was supplied.
 */
package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.cydelor.youtushop.bean.ChooseMarkDataBean;
import com.cydelor.youtushop.bean.UserInfoBean;
import com.cydelor.youtushop.bean.UserInfoDataBean;
import com.cydelor.youtushop.component.ComponentsManager;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ImageFuzzy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 人物详情界面类
 */
public class UserInfoActivity extends Activity {
	private ImageView imgViewBg = null, imgHead = null;
	private TextView tvUserName = null, tvSignature = null, tvMan = null, tvCar = null, tvUse = null, tvJifen = null,
			tvComment = null, tvSupport = null;
	private LinearLayout llMsg = null;// 发私信

	/**
	 * Copied from the intent extras in initValues. Each stays null when its extra is missing or
	 * empty, and all three are passed on to the chat screen.
	 */
	private String id = null, name = null, image = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		ComponentsManager.getComponentManager().pushComponent(this);
		initViews();
		initValues();

	}

	private void initViews() {
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvSignature = (TextView) findViewById(R.id.tvSignature);
		tvMan = (TextView) findViewById(R.id.tvMan);
		tvCar = (TextView) findViewById(R.id.tvCar);
		tvUse = (TextView) findViewById(R.id.tvUse);
		tvJifen = (TextView) findViewById(R.id.tvJifen);
		tvComment = (TextView) findViewById(R.id.tvComment);
		tvSupport = (TextView) findViewById(R.id.tvSupport);
		llMsg = (LinearLayout) findViewById(R.id.llMsg);

		llMsg.setOnClickListener(listener);
	}

	private void initValues() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing or empty id skips the profile request and leaves the message entry
			// inactive.
			if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
				id = intent.getStringExtra("id");
				getData(id);
			}

			if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
				name = intent.getStringExtra("name");
				tvUserName.setText(name);
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("image"))) {
				image = intent.getStringExtra("image");
				setHead(image);
			}
		}
	}

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llMsg:
				// Without an id the tap does nothing.
				if (!TextUtils.isEmpty(id)) {
					Intent intent = new Intent(UserInfoActivity.this, ChatActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					intent.putExtra("image", image);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};

	private void setHead(String header) {
		if (!TextUtils.isEmpty(header)) {
			String url = "";
			if (!header.contains("http://")) {
				url = "http://api.shop.example/mobile/" + header;
			} else {
				url = header;
			}

			// A new request queue is created for this call; setHead is only called from
			// initValues.
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			// A maximum width and height of 0 tell Volley to decode the bitmap at full size, and
			// ARGB_8888 keeps the alpha channel.
			ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

				@Override
				public void onResponse(Bitmap response) {
					if (response != null) {
						// The downloaded bitmap feeds the blurred background before the rounded
						// copy is made, so both views come from the same download.
						setImageFuzzy(response);
						Bitmap bitmap = CommonUtils.parseRoundedCornerBitmap(response);
						if (bitmap != null) {
							imgHead.setImageBitmap(bitmap);
						}
					}
				}
			}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// When the download fails, the default head drawable is set as the view's
					// background.
					imgHead.setBackgroundResource(R.drawable.icon_member_head_default_3);
				}
			});
			requestQueue.add(imageRequest);

		}
	}

	private void setImageFuzzy(Bitmap b) {

		if (b != null) {
			// If the blur returns null, the background view keeps whatever it showed before.
			Bitmap bitmap = ImageFuzzy.BoxBlurFilter1(b);
			if (bitmap != null) {
				imgViewBg.setImageBitmap(bitmap);
			}
		}
	}

	private void getData(String id) {
		RequestParams params = new RequestParams();
		// Sends the stored login key together with the member id from the intent.
		params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
		params.put("geval_frommemberid", id);

		final AsyncHttpRequest client = new AsyncHttpRequest(this);
		client.showProgressDialog();
		client.post("index.php?act=member_info&op=member_show", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				client.closeProgressDialog();
				try {
					// Only a non-error reply is parsed. An error reply shows no message here and
					// leaves the values from the intent on screen.
					if (!HttpRequestResult.isError(response)) {
						UserInfoBean dataBean = JSONObject.parseObject(response, UserInfoBean.class);
						if (dataBean != null && dataBean.getDatas() != null) {
							setData(dataBean.getDatas());
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast(UserInfoActivity.this, getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				client.closeProgressDialog();
				HttpRequestResult.onError(UserInfoActivity.this, statusCode, response, error);
			}
		});
	}

	private void setData(UserInfoDataBean bean) {
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getMember_nickname())) {
				tvUserName.setText(bean.getMember_nickname());
			}
			if (!TextUtils.isEmpty(bean.getMember_signature())) {
				tvSignature.setText(bean.getMember_signature());
			}

			// Joins the non-empty tag values with commas and drops the trailing comma. For values
			// "A", "" and "B" the loop builds "A,B," and the trim yields "A,B". If every value is
			// empty, the string stays empty and the tag view is cleared.
			if (bean.getMember_tags() != null && bean.getMember_tags().size() > 0) {
				String str = "";
				for (int i = 0; i < bean.getMember_tags().size(); i++) {
					// Each element is cast to ChooseMarkDataBean. An element of another type
					// throws, and the catch in onSuccess turns that into the server-error toast.
					if (!TextUtils.isEmpty(((ChooseMarkDataBean) bean.getMember_tags().get(i)).getValue())) {
						str = str + ((ChooseMarkDataBean) bean.getMember_tags().get(i)).getValue() + ",";
					}
				}
				if (str.endsWith(",")) {
					str = str.substring(0, str.lastIndexOf(","));
				}
				tvMan.setText(str);
			}
			if (!TextUtils.isEmpty(bean.getMember_car())) {
				tvCar.setText(bean.getMember_car());
			}
			if (!TextUtils.isEmpty(bean.getMember_time())) {
				// Each count is formatted into its own string resource. An empty field leaves that
				// view with its layout text.
				tvUse.setText(String.format(getString(R.string.use_f), bean.getMember_time()));
			}
			if (!TextUtils.isEmpty(bean.getMember_points())) {
				tvJifen.setText(String.format(getString(R.string.jifen_f), bean.getMember_points()));
			}
			if (!TextUtils.isEmpty(bean.getMember_comment())) {
				tvComment.setText(String.format(getString(R.string.comment_f), bean.getMember_comment()));
			}
			if (!TextUtils.isEmpty(bean.getMember_like())) {
				tvSupport.setText(String.format(getString(R.string.support_f), bean.getMember_like()));
			}
		}
	}
}

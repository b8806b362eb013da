/*
 * A PopupWindow subclass that shows an advertisement image full screen. The constructor inflates
 * the layout once and sizes the image frame from the screen height. Each showPopupWindow(url)
 * loads the image with Glide and shows the window centred over parent. Tapping the image sends
 * CLICK_IMAGE to the listener without closing the window, while the close text dismisses it.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PopupWindowViewIndexAd extends PopupWindow implements OnClickListener {
	
	public static final int CLICK_IMAGE = 1;

	public static final String TYPE_0 = "0";

	public static final String TYPE_1 = "1";

	public static final String TYPE_2 = "2";

	private Context mContext;
	
	private View parent;
	
	private ImageView imageView;
	
	private OnClickIndexAdListener mOnClickIndexAdListener;

	/**
	 * parent is only kept as the anchor view for showAtLocation.
	 */
	public PopupWindowViewIndexAd(Context context, View parent, OnClickIndexAdListener mOnClickIndexAdListener) {
		this.mContext = context;
		this.parent = parent;
		this.mOnClickIndexAdListener = mOnClickIndexAdListener;
		init();
	}

	/**
	 * 加载广告图片并显示弹窗,相对路径会补全为完整地址
	 */
	public void showPopupWindow(String url) {

		// A null or empty URL leaves the window untouched.
		if (!TextUtils.isEmpty(url)) {	
			if(!url.startsWith("http://")){
				url = "http://www.shop-host.example/"+url;
			}
			// Glide loads asynchronously, so the window may appear before the image;
			// DiskCacheStrategy.ALL keeps it on disk for later shows.
			Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
			// Dismissing first lets repeated calls show the window again without error.
			if (isShowing()) {
				dismiss();
			}
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
		
	}

	private void init() {

		View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_index_ad, null);
		setContentView(mView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		
		RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.rlImage);
		imageView = (ImageView) mView.findViewById(R.id.imgViewIindexAd);
		TextView textView = (TextView) mView.findViewById(R.id.tvClose);
		
		// The cast only holds while rlImage sits inside a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
		// The frame height is the screen height minus CommonUtils.dip2px for 220, and its width is
		// 0.656 of that. For example, with a screen height of 1920 and a dip2px result of 660, ph
		// is 1260 and the width is (int)826.56 = 826.
		int ph = ConstantUtils.srceenHeight - CommonUtils.dip2px(mContext, 220);
		layoutParams.width = (int) (ph*0.656);
		layoutParams.height = ph;
		relativeLayout.setLayoutParams(layoutParams);

		imageView.setOnClickListener(this);
		textView.setOnClickListener(this);

		// Applies the size, focus and touch settings made above to the window.
		update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvClose:
			dismiss();
			break;
		case R.id.imgViewIindexAd:
			mOnClickIndexAdListener.result(CLICK_IMAGE);
			break;
		default:
			break;
		}
	}
	
	public interface OnClickIndexAdListener{
		
		public void result(int code);
		
	}
}

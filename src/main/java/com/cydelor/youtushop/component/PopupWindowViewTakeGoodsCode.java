/*
 * Builds, but does not show, a full-screen popup with a title, a code and its QR image. Callers
 * set the title and code and then call showPopupWindow; a tap anywhere on the content closes it.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.ZxingUtils;

/**
 * 提货码/电子券的弹窗：二维码和号码，点击关闭
 */
public class PopupWindowViewTakeGoodsCode {

	private Context mContext;
	private View view;
	private View mView;
	private TextView tvTitle;
	private TextView tvCode;
	private ImageView imgCode;
	private PopupWindow pop;

	public PopupWindowViewTakeGoodsCode(Context context, View parent) {
		this.mContext = context;
		this.view = parent;
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_take_goods_code, null);
		tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		tvCode = (TextView) mView.findViewById(R.id.tvCode);
		imgCode = (ImageView) mView.findViewById(R.id.imgCode);
		// pop is null until showPopupWindow runs; the content can be tapped only once it is shown,
		// so this dismiss then has a window.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setCode(String code) {
		tvCode.setText(code);
		// The QR image is made from the same string shown as text, so the two always match.
		imgCode.setImageBitmap(ZxingUtils.createQRImage(mContext, code, null));
	}

	@SuppressWarnings("deprecation")
	public void showPopupWindow() {
		// Each call creates a fresh PopupWindow and replaces the previous reference.
		pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}

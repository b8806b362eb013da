/*
 * Builds a full-screen confirmation popup that stays hidden until show(company) fills in the
 * invoice title and displays it in parent's window. A tap on the background, on cancel or on
 * confirm dismisses it; only confirm then calls the listener, with CONFIRM (1).
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 提交开票申请前确认发票抬头的弹窗，点击确认提交后关闭并回调
 */
public class ConfirmInvoicePopup {

	/** 确认提交按钮的序号 */
	private static final int CONFIRM = 1;
	private Context mContext;
	private View view;
	private OnConfirmListener onConfirmListener;
	private PopupWindow pop;
	private TextView tvCompany;

	public ConfirmInvoicePopup(Context context, View parent, OnConfirmListener onConfirmListener) {
		this.mContext = context;
		this.view = parent;
		this.onConfirmListener = onConfirmListener;
		View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_confirm_invoice, null);
		tvCompany = (TextView) mView.findViewById(R.id.tvCompany);
		// The listener field is already set here, because field initializers run before the
		// constructor body.
		mView.findViewById(R.id.llBg).setOnClickListener(listener);
		mView.findViewById(R.id.tvCancel).setOnClickListener(listener);
		mView.findViewById(R.id.tvConfirm).setOnClickListener(listener);
		pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		// A background drawable lets the popup receive outside touches and dismiss on them on
		// older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示发票抬头 company
	 */
	public void show(String company) {
		tvCompany.setText(company);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pop.dismiss();
			if (v.getId() == R.id.tvConfirm) {
				onConfirmListener.onConfirm(CONFIRM);
			}
		}
	};

	/**
	 * 确认提交的回调
	 */
	public interface OnConfirmListener {
		void onConfirm(int index);
	}
}

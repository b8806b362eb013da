/*
 * A full-screen, centred confirm popup inflated from popup_invoice_apply_success. The constructor
 * wires the cancel and OK views to this listener and shows the popup at once, so the setters
 * change a popup that is already visible. Each click dismisses the popup first and then reports
 * which button was tapped.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 提示弹窗（标题、内容、确定和取消）：创建即显示，点击确定或取消后关闭并回调 onResult(RESULT_OK / RESULT_CANCEL)
 */
public class PopupWindowViewInvoiceApplySuccess extends PopupWindow implements View.OnClickListener {

	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_OK = 1;

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvCancel;
	private TextView tvOk;
	private OnResultListener listener;

	public PopupWindowViewInvoiceApplySuccess(Context context, View parent, OnResultListener listener) {
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_invoice_apply_success, null);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvContent = (TextView) view.findViewById(R.id.tvContent);
		tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvOk = (TextView) view.findViewById(R.id.tvOk);
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A fully transparent ColorDrawable lets the inflated layout's own colours show across the
		// full-screen window.
		setBackgroundDrawable(new ColorDrawable(0));
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/** View.VISIBLE / View.GONE */
	public void setTitleVisibility(int visibility) {
		tvTitle.setVisibility(visibility);
	}

	public void setContent(String content) {
		tvContent.setText(content);
	}

	public void setButtonBackground(int resId) {
		tvOk.setBackgroundResource(resId);
	}

	public void setButtonTextColor(int color) {
		tvOk.setTextColor(color);
	}

	public void setCancelTextColor(int color) {
		tvCancel.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only tvCancel and tvOk have this listener, so any view other than tvOk means cancel. The
		// listener is called without checking it, so the constructor needs a non-null one.
		listener.onResult(v == tvOk ? RESULT_OK : RESULT_CANCEL);
	}

	public interface OnResultListener {
		void onResult(int code);
	}
}

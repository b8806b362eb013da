/*
 * Shows a full-screen pay-success popup with three buttons as soon as it is built. Each tap
 * dismisses the popup and passes one of PopupWindowViewJifen's CANCEL, ORDER or GIFT codes to the
 * given listener, so callers handle both popups with one listener type.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 支付成功的弹窗：关闭、查看、抽奖，点击回调 PopupWindowViewJifen 的状态
 */
public class PopupWindowViewPaySuccess {

	private View mView;
	private PopupWindow pop;
	private View view;
	private Context mContext;
	private PopupWindowViewJifen.OnPopConfrimListener onPopConfrimListener;

	public PopupWindowViewPaySuccess(Context context, View parent, PopupWindowViewJifen.OnPopConfrimListener onPopConfrimListener) {
		// With a null context or parent the constructor returns early: no views are made and
		// nothing is shown.
		if (context == null || parent == null) {
			return;
		}
		this.mContext = context;
		this.view = parent;
		this.onPopConfrimListener = onPopConfrimListener;
		initViews();
	}

	private void initViews() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_success, null);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
		TextView tvLookOrder = (TextView) mView.findViewById(R.id.tvLookOrder);
		TextView tvGift = (TextView) mView.findViewById(R.id.tvGift);
		tvCancel.setOnClickListener(listener);
		tvLookOrder.setOnClickListener(listener);
		tvGift.setOnClickListener(listener);
		pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		// Outside touches do not close it; the three buttons wired above do.
		pop.setOutsideTouchable(false);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before dispatching; a click from any other view falls to
			// default and reports nothing.
			pop.dismiss();
			switch (v.getId()) {
			case R.id.tvCancel:
				onPopConfrimListener.handler(PopupWindowViewJifen.CANCEL);
				break;
			case R.id.tvLookOrder:
				onPopConfrimListener.handler(PopupWindowViewJifen.ORDER);
				break;
			case R.id.tvGift:
				onPopConfrimListener.handler(PopupWindowViewJifen.GIFT);
				break;
			default:
				break;
			}
		}
	};
}

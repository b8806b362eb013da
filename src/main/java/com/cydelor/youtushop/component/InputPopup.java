/*
 * Opens a full-screen input popup as soon as it is constructed. A tap on the background, on cancel
 * or on OK dismisses it; only OK then hands the trimmed text to the listener.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cydelor.youtushop.R;

/**
 * 手动输入油枪号的弹窗：打开即显示，点击确定后关闭并回调输入的油枪号
 */
public class InputPopup {

	private Context mContext;
	private View view;
	private InputListener inputListener;
	private View mView;
	private PopupWindow pop;
	private EditText etInput;

	public InputPopup(Context context, View parent, InputListener inputListener) {
		this.mContext = context;
		this.view = parent;
		this.inputListener = inputListener;
		initViews();
	}

	private void initViews() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.popup_input, null);
		etInput = (EditText) mView.findViewById(R.id.etInput);
		// listener is non-null here, because field initializers run before the constructor calls
		// initViews.
		mView.findViewById(R.id.llBg).setOnClickListener(listener);
		mView.findViewById(R.id.tvCancel).setOnClickListener(listener);
		mView.findViewById(R.id.tvOk).setOnClickListener(listener);
		pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Shown at once, so callers need no separate show call.
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pop.dismiss();
			if (v.getId() == R.id.tvOk) {
				// The text is trimmed, so "  12 " arrives as "12", and an empty or all-space field
				// arrives as an empty string, not null.
				inputListener.onInput(etInput.getText().toString().trim());
			}
		}
	};

	/**
	 * 输入完成的回调
	 */
	public interface InputListener {
		void onInput(String s);
	}
}

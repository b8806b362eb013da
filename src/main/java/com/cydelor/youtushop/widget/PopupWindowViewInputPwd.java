/*
 * Shows a full-screen payment password pop-up that is filled from an on-screen number keyboard
 * instead of the system one. Key presses from XNumberKeyboardView append to or trim the password
 * field. A text watcher on that field shows the wait indicator and hands the text to the optional
 * listener once the text is exactly 6 characters long. Tapping the back icon or the root layout
 * dismisses the window.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.util.LogUtil;

public class PopupWindowViewInputPwd extends PopupWindow implements View.OnClickListener,
		XNumberKeyboardView.IOnKeyboardListener {

    private Context context;
    private View parent;
    private LinearLayout waitPbar;

    private EditText etPwd;
    private OnInputPwdListener listener;

    /** 输满6位支付密码时回调 */
    public interface OnInputPwdListener {
        void handler(String pwd);
    }

    /**
     * Optional: when no listener is set, reaching 6 digits still shows the wait indicator but
     * passes the password to no one.
     */
    public void setOnInputPwdListener(OnInputPwdListener listener) {
        this.listener = listener;
    }

    public PopupWindowViewInputPwd(Context context, View v) {
        this.context = context;
        this.parent = v;
        init();
    }

    private void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_input_pwd, null);
        this.setContentView(mView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout rlPopInputPwd = (RelativeLayout) mView.findViewById(R.id.rl_pop_input_pwd);
        ImageView ivBack = (ImageView) mView.findViewById(R.id.iv_title_left_icon);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_center_title);
        TextView tvForgetPwd = (TextView) mView.findViewById(R.id.forget_pwd);
        waitPbar = (LinearLayout) mView.findViewById(R.id.layout_wait_pbar);

        etPwd = (EditText) mView.findViewById(R.id.et_pwd);

        XNumberKeyboardView keyboardView = (XNumberKeyboardView) mView.findViewById(R.id
                .view_keyboard);

        tvTitle.setText(context.getResources().getString(R.string.input_pwd));

        ivBack.setVisibility(View.VISIBLE);

        // TYPE_NULL keeps the system soft keyboard from opening for this field, so input arrives
        // only through the keyboard callbacks below.
        etPwd.setInputType(InputType.TYPE_NULL);

        keyboardView.setIOnKeyboardListener(this);
        ivBack.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        rlPopInputPwd.setOnClickListener(this);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 6: a seventh digit does not fire it, but
                // deleting back from 7 characters to 6 fires it again.
                if (etPwd.getText().toString().length() == 6){
                    LogUtil.d("请求支付");
                    waitPbar.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.handler(etPwd.getText().toString());
                    }
                }
            }
        });
        this.update();
    }

    public void showPopupWindow() {

        // showAtLocation does nothing while the window is already showing, so the window is
        // dismissed first.
        if (this.isShowing()) {
            this.dismiss();
        }

        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left_icon:
            // A tap that reaches the root layout closes the pop-up, just as the back icon does.
            case R.id.rl_pop_input_pwd:
                this.dismiss();
                break;
            case R.id.forget_pwd:
                break;
        }
    }

    @Override
    public void onInsertKeyEvent(String text) {
                // Whatever the keyboard sends is added at the end of the field.
                etPwd.append(text);
    }

    @Override
    public void onDeleteKeyEvent() {
        // Index of the last character. On an empty field it is -1 and nothing is deleted; with
        // "123" it deletes the range 2 to 3, leaving "12".
        int selectionStart = etPwd.length() - 1;

        if (selectionStart >= 0) {
            etPwd.getText().delete(selectionStart, selectionStart + 1);//删除最后一个字符
        }
    }
}

/*
 * A confirm dialog with title, message, cancel and OK buttons, built by a private constructor that
 * both public constructors chain to. The first form takes a DialogInterface.OnClickListener that
 * hears both buttons. The second form uses fixed button texts and an OnConfirmListener that hears
 * only OK, and it relies on show(title, message) to fill in the text. Every button click dismisses
 * the dialog before any callback runs.
 */
package com.cydelor.youtushop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 确认对话框：提示文字加取消、确定两个按钮，点击按钮后关闭
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvOk;
    private DialogInterface.OnClickListener onClickListener;
    private OnConfirmListener onConfirmListener;

    /**
     * 点击任一按钮都回调 listener，which 为 BUTTON_POSITIVE（确定）或 BUTTON_NEGATIVE（取消）
     *
     * @param context
     * @param listener
     * @param message    提示文字
     * @param cancelText 取消按钮文字，为空时不显示取消按钮
     * @param okText     确定按钮文字
     */
    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener, String message, String cancelText, String okText) {
        this(context);
        this.onClickListener = listener;
        tvMessage.setText(message);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
        // A null or empty cancel text hides the cancel button, which turns the dialog into a
        // single-button alert.
        if (TextUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮为“取消”、“确定”，由 show(title, message) 显示，只有点击确定时回调 listener
     *
     * @param context
     * @param parent   所在界面的视图
     * @param listener
     */
    public ConfirmDialog(Context context, View parent, OnConfirmListener listener) {
        this(context);
        this.onConfirmListener = listener;
        tvCancel.setText("取消");
        tvOk.setText("确定");
    }

    private ConfirmDialog(Context context) {
        super(context, R.style.my_dialog);
        setContentView(R.layout.dialog_confirm);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * 显示标题和提示文字
     */
    public void show(String title, String message) {
        tvTitle.setText(title);
        // The title view's visibility is set only here; the message-only constructor never touches
        // it.
        tvTitle.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tvOk:
                // Each public constructor sets only one of the two listeners, so at most one of
                // these branches fires per click.
                if (onClickListener != null) {
                    onClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(DialogInterface.BUTTON_POSITIVE);
                }
                break;
            // Cancel is reported only to the DialogInterface listener; an OnConfirmListener never
            // hears it.
            case R.id.tvCancel:
                if (onClickListener != null) {
                    onClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
        }
    }

    /**
     * 点击确定的回调
     */
    public interface OnConfirmListener {
        void onClick(int whichButton);
    }
}

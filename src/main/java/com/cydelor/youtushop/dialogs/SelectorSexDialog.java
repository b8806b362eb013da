/*
 * Shows a sex picker whose Man and Woman taps report TYPE_MAN or TYPE_WOMAN to the listener while
 * leaving the dialog open, and whose cancel tap dismisses it.
 */
package com.cydelor.youtushop.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cydelor.youtushop.R;

/**
 * 选择性别的对话框：男、女，取消则关闭；选中后回调，由调用方关闭
 */
public class SelectorSexDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the values passed as position, so callers compare against these constants, not
     * against a list index.
     */
    public static final int TYPE_MAN = 1;
    public static final int TYPE_WOMAN = 2;

    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private final OnSelectListener listener;

    public SelectorSexDialog(Context context, OnSelectListener listener) {
        super(context, R.style.my_dialog);
        this.listener = listener;
        // setContentView has to run before the findViewById calls, or they return null.
        setContentView(R.layout.dialog_select_sex);
        findViewById(R.id.tvMan).setOnClickListener(this);
        findViewById(R.id.tvWoman).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMan) {
            listener.onSelect(this, TYPE_MAN);
        } else if (v.getId() == R.id.tvWoman) {
            listener.onSelect(this, TYPE_WOMAN);
        } else {
            dismiss();
        }
    }

    /**
     * 选中性别的回调，position 为 TYPE_MAN 或 TYPE_WOMAN
     */
    public interface OnSelectListener {
        void onSelect(SelectorSexDialog dialog, int position);
    }
}

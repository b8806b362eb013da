/*
 * A dialog offering the camera or the photo album as the image source. The dialog is the click
 * listener for its three buttons and reports the choice as TYPE_CAMERA or TYPE_ALBUM, leaving
 * dismissal to the listener.
 */
package com.cydelor.youtushop.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cydelor.youtushop.R;

/**
 * 选择取图方式的对话框：拍照、从相册选择，取消则关闭；选中后回调，由调用方关闭
 */
public class SelectorGetPictureFunDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the only two values the listener ever receives as position.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;

    private final OnSelectListener listener;

    public SelectorGetPictureFunDialog(Context context, OnSelectListener listener) {
        super(context, R.style.my_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_select_picture);
        findViewById(R.id.tvCamera).setOnClickListener(this);
        findViewById(R.id.tvAlbum).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCamera) {
            listener.onSelect(this, TYPE_CAMERA);
        } else if (v.getId() == R.id.tvAlbum) {
            listener.onSelect(this, TYPE_ALBUM);
        } else {
            dismiss();
        }
    }

    /**
     * 选中取图方式的回调，position 为 TYPE_CAMERA 或 TYPE_ALBUM
     */
    public interface OnSelectListener {
        void onSelect(SelectorGetPictureFunDialog dialog, int position);
    }
}

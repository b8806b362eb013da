/*
 * Shows a full-screen pop-up with one image loaded from a URL, a close button and a click
 * callback. The constructor inflates pop_index_ad and makes this object the click listener for
 * both views. showPopupWindow loads the image and centres the window over the given parent.
 * Tapping the image reports CLICK_IMAGE to the listener without closing the window, while the
 * close button dismisses it.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.util.ImageUtil;

public class PopupWindowViewIndexAd extends PopupWindow implements View.OnClickListener {

    public final static String TYPE_0 = "0";
    public final static String TYPE_1 = "1";
    public final static String TYPE_2 = "2";
    public final static int CLICK_IMAGE = 1;

    private Context mContext;
    private ImageView imageView;
    private View parent;
    private OnClickIndexAdListener mOnClickIndexAdListener;

    public interface OnClickIndexAdListener {
        void result(PopupWindowViewIndexAd pop, int commentCodition);
    }

    public PopupWindowViewIndexAd(Context context, View v, OnClickIndexAdListener
            mOnClickIndexAdListener) {
        mContext = context;
        parent = v;
        this.mOnClickIndexAdListener = mOnClickIndexAdListener;
        init();
    }

    public void showPopupWindow(String picUrl) {

        // An empty or null URL shows nothing and leaves the window as it was.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageUtil.displayImage(mContext, picUrl, imageView);
            // showAtLocation does nothing while the window is already showing, so the window is
            // dismissed first so it can be shown again.
            if (isShowing()) {
                this.dismiss();
            }
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void init() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_index_ad, null);
        this.setContentView(mView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Being focusable and outside-touchable, with the non-null background set below, lets a
        // touch outside the content or the back key dismiss the window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.rlImage);
        imageView = (ImageView) mView.findViewById(R.id.imgViewIindexAd);
        ImageView ivClose = (ImageView) mView.findViewById(R.id.ivClose);

        LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams)
                relativeLayout.getLayoutParams();

        relativeLayout.setLayoutParams(paramImage);

        imageView.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        this.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgViewIindexAd:
                // Passes this pop-up so the listener can dismiss it; otherwise the window stays
                // open.
                mOnClickIndexAdListener.result(PopupWindowViewIndexAd.this, CLICK_IMAGE);
                break;
            case R.id.ivClose:
                this.dismiss();
                break;
        }
    }
}

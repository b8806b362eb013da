/*
 * Shows a full-screen pop-up from pop_shop_cart with a close icon and a confirm button, and
 * reports nothing back to its caller. Both buttons send their clicks to onClick, which dismisses
 * the window whichever view was tapped.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydelor.youtushop.R;

public class PopupWindowViewShopcart extends PopupWindow implements View.OnClickListener{
    private View parent;
    private Context context;

    public PopupWindowViewShopcart(Context context, View parent) {
        this.parent = parent;
        this.context = context;
        init();
    }

    private void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_shop_cart,
                null);
        this.setContentView(mView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.rlImage);
        ImageView ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        Button btnConfirm = (Button) mView.findViewById(R.id.btn_confirm);

        LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams)
                relativeLayout.getLayoutParams();

        relativeLayout.setLayoutParams(paramImage);

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        this.update();
    }
    @Override
    public void onClick(View v) {
        // Every click dismisses the window, so the confirm button and the close icon behave the
        // same.
        this.dismiss();
    }
    public void showPopupWindow() {
        // Dismissed first because showAtLocation does nothing while the window is already showing.
        if (this.isShowing()) {
            this.dismiss();
        }
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

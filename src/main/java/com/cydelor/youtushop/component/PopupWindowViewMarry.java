/*
 * Shows a full-screen popup with two marital-status choices and reports the user's pick through
 * the sex popup's listener interface. The constructor builds the views and shows the popup
 * straight away, so callers get a visible popup from `new`. Tapping the left or right row marks
 * that row's text as selected, closes the popup, and passes the choice code and the row's trimmed
 * text to the listener. Tapping the background only closes it. `setState` can pre-select a row
 * after construction, because the text views exist once the constructor returns.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 类说明：婚姻状态popupwindow
 */
public class PopupWindowViewMarry {

    /**
     * Choice codes sent to the listener as strings: right is sent as "1" and left as "2".
     */
    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    private Context mContext;
    private View view;
    /**
     * Reuses the sex popup's callback type, so any listener written for that popup also receives
     * marital-status picks.
     */
    private PopupWindowViewSex.OnPopSexListener onPopSexListener;
    private View mView = null;
    private LinearLayout llBg = null;
    private PopupWindow pop = null;
    private LinearLayout layoutLeft = null;
    private LinearLayout layoutRight = null;
    private TextView tvLeft = null;
    private TextView tvRight = null;

    public PopupWindowViewMarry(Context context, View view, PopupWindowViewSex.OnPopSexListener onPopSexListener) {
        this.mContext = context;
        this.view = view;
        this.onPopSexListener = onPopSexListener;
        initViews();
    }

    /**
     * Maps a stored code to a row: "2" (LEFT) selects the left text and "1" (RIGHT) selects the
     * right text. A null, empty or other value leaves both rows as they are.
     */
    public void setState(String state){
        if(!TextUtils.isEmpty(state)){
            if("2".equals(state)){
                tvLeft.setSelected(true);
            }else if("1".equals(state)){
                tvRight.setSelected(true);
            }
        }

    }

    /**
     * Inflates with a null parent because the view becomes the PopupWindow's own content. The
     * click handlers must be attached before the popup is shown.
     */
    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_marry, null);

        llBg = (LinearLayout) mView.findViewById(R.id.llBg);
        layoutLeft = (LinearLayout) mView.findViewById(R.id.layoutLeft);
        layoutRight = (LinearLayout) mView.findViewById(R.id.layoutRight);
        tvLeft = (TextView) mView.findViewById(R.id.tvLeft);
        tvRight = (TextView) mView.findViewById(R.id.tvRight);
        llBg.setOnClickListener(listener);
        layoutLeft.setOnClickListener(listener);
        layoutRight.setOnClickListener(listener);
        showPopupWindow();
    }


    /**
     * Dismisses first, then handles the tapped row. For a left tap the listener gets "2" and the
     * trimmed left text. An llBg tap matches no case, so it only closes the popup.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            closePop();
            switch (v.getId()) {
                case R.id.layoutLeft:
                    tvLeft.setSelected(true);
                    tvRight.setSelected(false);
                    onPopSexListener.onPopSexListener(String.valueOf(LEFT), tvLeft.getText().toString().trim());
                    break;
                case R.id.layoutRight:
                    tvLeft.setSelected(false);
                    tvRight.setSelected(true);
                    onPopSexListener.onPopSexListener(String.valueOf(RIGHT), tvRight.getText().toString().trim());
                    break;
            }
        }

    };

    /**
     * Guarded so that calling it with no popup yet, or with the popup already dismissed, does
     * nothing.
     */
    private void closePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        // Dismisses any earlier instance so only one popup from this object is on screen.
        closePop();
        // 创建全屏的PopupWindow实例
        pop = new PopupWindow(mView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // Outside touches and the back key only dismiss a PopupWindow when a background drawable
        // is set. The no-argument BitmapDrawable constructor is deprecated, hence the suppression.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // With MATCH_PARENT on both axes and zero offsets, the popup covers the window that holds
        // the anchor view.
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}

/*
 * Shows a full-screen gender picker in the given view's window as soon as it is constructed.
 * setState marks the current choice; a tap on an option closes the popup and reports that option's
 * code and label, while a tap on the background only closes it.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

/**
 * 类说明：性别popupwindow，1 男、2 女、3 保密
 */
public class PopupWindowViewSex {

    /**
     * Codes passed to the listener and accepted by setState.
     */
    public static final String MAN = "1";
    public static final String WOMEN = "2";
    public static final String SECRECY = "3";
    private Context mContext;
    private View view;
    private OnPopSexListener onPopSexListener;
    private View mView = null;
    private PopupWindow pop = null;
    private TextView tvMan = null;
    private TextView tvWomen = null;
    private TextView tvSecrecy = null;

    public PopupWindowViewSex(Context context, View view, OnPopSexListener onPopSexListener) {
        this.mContext = context;
        this.view = view;
        this.onPopSexListener = onPopSexListener;
        initViews();
    }

    /**
     * Selects at most one option by comparing each code with state: for "2" only tvWomen is
     * selected, and null or an unknown value clears all three. The views exist once the
     * constructor returns, so this can be called right after it.
     */
    public void setState(String state) {
        tvMan.setSelected(MAN.equals(state));
        tvWomen.setSelected(WOMEN.equals(state));
        tvSecrecy.setSelected(SECRECY.equals(state));
    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_sex, null);
        tvMan = (TextView) mView.findViewById(R.id.tvMan);
        tvWomen = (TextView) mView.findViewById(R.id.tvWomen);
        tvSecrecy = (TextView) mView.findViewById(R.id.tvSecrecy);
        mView.findViewById(R.id.llBg).setOnClickListener(listener);
        tvMan.setOnClickListener(listener);
        tvWomen.setOnClickListener(listener);
        tvSecrecy.setOnClickListener(listener);
        showPopupWindow();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            // Closes first, then reports; the background view matches no case and only closes.
            closePop();
            switch (v.getId()) {
                case R.id.tvMan:
                    // Passes both the code and the label text shown on the option.
                    onPopSexListener.onPopSexListener(MAN, tvMan.getText().toString());
                    break;
                case R.id.tvWomen:
                    onPopSexListener.onPopSexListener(WOMEN, tvWomen.getText().toString());
                    break;
                case R.id.tvSecrecy:
                    onPopSexListener.onPopSexListener(SECRECY, tvSecrecy.getText().toString());
                    break;
            }
        }
    };

    private void closePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        // Dismisses any window still showing before a new one is made, so repeated calls do not
        // stack popups.
        closePop();
        pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface OnPopSexListener {
        public void onPopSexListener(String state, String text);
    }
}

/*
 * Shows a full-screen two-choice popup as soon as it is constructed and reports the tapped choice
 * to an OnPopConfrimListener as a number. Clicks do not close the popup here, and neither do
 * outside touches, so what happens next is up to the listener; isShowing lets callers check
 * whether it is still up.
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

public class PopupWindowViewGetDiscount {
	
	private View mView;
    private PopupWindow pop;
    private TextView tvCancel;
    private TextView tvLookDiscount;

	private View view;
	
	private OnPopConfrimListener onPopConfrimListener;
	
	private Context mContext;
	
	/**
	 * With a null context or parent it returns at once and nothing is shown.
	 */
	public PopupWindowViewGetDiscount(Context context, View parent, OnPopConfrimListener onPopConfrimListener) {
		if (context == null || parent == null) {
			return;
		}
		this.mContext = context;
		this.view = parent;
		this.onPopConfrimListener = onPopConfrimListener;
		initViews();
	}
	
    private void initViews(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_get_discount, null);
        tvCancel = (TextView)mView.findViewById(R.id.tvCancel);
        tvLookDiscount = (TextView)mView.findViewById(R.id.tvLookDiscount);
        tvCancel.setOnClickListener(listener);
        tvLookDiscount.setOnClickListener(listener);
        showPopupWindow();
    }
    
    public boolean isShowing(){
    	if(pop != null && pop.isShowing()){
    		return true;
    	}
    	return false;
    }
    
    
    private void closePop() {
    	if (pop != null && pop.isShowing()) {
    		pop.dismiss();
    	}
    }
    
    private void showPopupWindow() {
    	// Any popup this object already shows is closed before a new one replaces the pop field.
    	closePop();
    	pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
    	// No background is set and outside touches are off, so only the listener's response can
    	// end the popup.
    	pop.setOutsideTouchable(false);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // tvCancel reports 1 and tvLookDiscount reports 2; other ids report nothing.
            switch (v.getId()) {
			case R.id.tvCancel:
				onPopConfrimListener.handler(1);
				break;
			case R.id.tvLookDiscount:
				onPopConfrimListener.handler(2);
				break;
			default:
				break;
			}
        }
    };
    
    public interface OnPopConfrimListener{
    	public void handler(int type);
    }
}

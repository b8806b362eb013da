/*
 * Shows a full-screen result popup as soon as it is constructed and reports CANCEL or ORDER to an
 * OnPopConfrimListener when tvCancel or tvLookOrder is tapped. Neither clicks nor outside touches
 * close it here, so the listener's response decides what happens next; isShowing reports whether
 * it is still up.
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

public class PopupWindowViewJifen {
	
	/**
	 * These codes are the values handed to OnPopConfrimListener.handler.
	 */
	public static final int CANCEL = 1;
	
	public static final int ORDER = 2;
	
	public static final int GIFT = 3;
	
	private View mView;
    private PopupWindow pop;
    private TextView tvCancel;
    private TextView tvLookOrder;

	private View view;
	
	private OnPopConfrimListener onPopConfrimListener;
	
	private Context mContext;
	
	/**
	 * With a null context or parent it returns at once and nothing is shown.
	 */
	public PopupWindowViewJifen(Context context, View parent, OnPopConfrimListener onPopConfrimListener) {
		if (context == null || parent == null) {
			return;
		}
		this.mContext = context;
		this.view = parent;
		this.onPopConfrimListener = onPopConfrimListener;
		initViews();
	}
	
    private void initViews(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_jifen_success, null);
        tvCancel = (TextView)mView.findViewById(R.id.tvCancel);
        tvLookOrder = (TextView)mView.findViewById(R.id.tvLookOrder);
        tvCancel.setOnClickListener(listener);
        tvLookOrder.setOnClickListener(listener);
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
    	// Any popup this object already shows is closed before the pop field is replaced.
    	closePop();
    	pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
    	// Outside touches are off, so the popup stays until the caller acts on the listener's
    	// call.
    	pop.setOutsideTouchable(false);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Other view ids fall to the default branch and report nothing.
            switch (v.getId()) {
			case R.id.tvCancel:
				onPopConfrimListener.handler(CANCEL);
				break;
			case R.id.tvLookOrder:
				onPopConfrimListener.handler(ORDER);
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

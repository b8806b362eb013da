/*
 * Shows a confirmation popup as soon as it is constructed, with a title and an int state the
 * caller can set afterwards. Every click on the background, cancel or confirm closes it. Only
 * confirm also passes the stored state back to the listener, so setState must run before the user
 * confirms or the listener gets 0.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

public class PopupWindowViewLogout {
	
	private View mView;
    private PopupWindow pop;
    private LinearLayout llBg;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
	private View view;
	
	private OnPopConfrimListener onPopConfrimListener;
	/**
	 * An opaque value that is stored and returned unchanged to the listener on confirm; it stays
	 * at the int default 0 until setState is called.
	 */
	private int state;
	
	private Context mContext;
	
	public PopupWindowViewLogout(Context context, View parent, OnPopConfrimListener onPopConfrimListener) {
		if (context == null || parent == null) {
			return;
		}
		this.mContext = context;
		this.view = parent;
		this.onPopConfrimListener = onPopConfrimListener;
		initViews();
	}
	
	/**
	 * tvTitle is null when the constructor returned early, and an empty title keeps the layout's
	 * own text.
	 */
	public void setTitle(String title){
		if(tvTitle!=null && !TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
	}
	
	public void setState(int num){
		state = num;
	}
	
    private void initViews(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_logout, null);
        llBg = (LinearLayout)mView.findViewById(R.id.llBg);
        tvTitle = (TextView)mView.findViewById(R.id.tvTitle);
        tvCancel = (TextView)mView.findViewById(R.id.tvCancel);
        tvConfirm = (TextView)mView.findViewById(R.id.tvConfirm);

        // The background gets the same listener, so tapping outside the dialog box closes the
        // popup like cancel.
        llBg.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
        
        showPopupWindow();
    }
    
    private void closePop() {
    	if (pop != null && pop.isShowing()) {
    		pop.dismiss();
    	}
    }
    
    private void showPopupWindow() {
    	closePop();
    	pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
    	// Outside touchable together with a background drawable lets touches outside the window
    	// dismiss it.
    	pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Every click closes the popup before dispatch; only tvConfirm goes on to the
        	// listener.
        	closePop();
            switch (v.getId()) {
			case R.id.tvConfirm:
				onPopConfrimListener.handler(state);
				break;
			default:
				break;
			}
        }
    };
    
    public interface OnPopConfrimListener{
    	public void handler(int state);
    }
}

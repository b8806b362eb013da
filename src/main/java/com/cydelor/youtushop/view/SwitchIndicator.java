/*
 * Draws a horizontal row of ImageViews as a position indicator. setTotal builds one image per item
 * using the normal drawable. setCurrentIndex gives the child at the given position the selected
 * drawable and resets the others. Both drawables come from the first two entries of the
 * SwitchIndicator styleable, so only the XML constructor makes the view draw anything.
 */
package com.cydelor.youtushop.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydelor.youtushop.R;

/**
 * 自定义view 指示图标
 */
public class SwitchIndicator extends LinearLayout{

	private Context mContext;
	private Drawable mCommonIco;
	private Drawable mSelectIco;
	
	public SwitchIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.SwitchIndicator);
		mCommonIco = a.getDrawable(0);
		mSelectIco = a.getDrawable(1);
		a.recycle();
	}

	/**
	 * Leaves the context and both drawables null, so setTotal and setCurrentIndex do nothing on a
	 * view built this way.
	 */
	public SwitchIndicator(Context context) {
		super(context);
	}
	
	public void setTotal(int number){
		addImageView(number);
	}
	
	public void setCurrentIndex(int index){
		try {
			if(mCommonIco != null && mSelectIco != null){
				for (int i = 0,count = this.getChildCount(); i < count; i++) {
					ImageView view = (ImageView) this.getChildAt(i);
					// An index outside 0 to count-1 leaves every child with the normal drawable.
					if(index == i){
						view.setBackgroundDrawable(mSelectIco);
					}else{
						view.setBackgroundDrawable(mCommonIco);
					}
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
	
	private void addImageView(int number){
		try {
			if (mCommonIco == null) {
				return;
			}
			// Clearing first makes a repeated setTotal replace the row instead of appending to it.
			// A number of zero or less leaves the row empty.
			if(this.getChildCount() > 0){
				this.removeAllViews();
			}
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < number; i++) {
				ImageView imageView = new ImageView(mContext);
				// One LayoutParams object is shared by all children, each getting a right margin
				// of 10 dp converted to pixels.
				layoutParams.setMargins(0, 0, getCalculateSize(10), 0);
				imageView.setBackgroundDrawable(mCommonIco);
				this.addView(imageView, layoutParams);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
	
	//dp值换算为实际像素值
	private int getCalculateSize(int orginSize) {
		int size = orginSize;
		try {
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
			// For example, densityDpi 480 gives 10*480/160 = 30 px. Integer division truncates, so
			// 120 dpi gives 7. If the context is not an Activity, the cast throws and the unscaled
			// value is returned.
			int density = metric.densityDpi;
			size = (size * density) / DisplayMetrics.DENSITY_DEFAULT;
		} catch (Exception e) {
		}
		return size;
	}
}

/*
 * Image carousel. updateData copies the URL list, rebuilds one dot per URL and tells the pager
 * adapter to redraw. The adapter builds an ImageView per page on demand and loads it by URL, and
 * the page listener recolours the dots on each swipe. Clicks go to the listener given in
 * setImageResources, which may be null.
 */
package com.cydelor.youtushop.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一组网络图片左右滑动，下方圆点指示当前页，点击图片回调
 */
public class ImageCycleView extends FrameLayout {

	private ViewPager viewPager;
	private LinearLayout llPoints;
	/**
	 * The view's own copy of the URLs. The adapter reads it, so it must change only through
	 * updateData.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	private ImageCycleViewListener listener;
	private boolean showPoint = true;

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llPoints = new LinearLayout(context);
		// Added after the pager so it draws on top of it, pinned to the bottom centre.
		addView(llPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// adapter is a field initializer, which runs before this constructor body, so it is
		// already set here.
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
	}

	/** 是否显示圆点 */
	public void isShowPoint(boolean showPoint) {
		this.showPoint = showPoint;
		llPoints.setVisibility(showPoint ? View.VISIBLE : View.GONE);
	}

	public void setImageResources(List<String> imageUrls, List<String> imageNames, ImageCycleViewListener listener) {
		this.listener = listener;
		updateData(imageUrls, imageNames);
	}

	/** 换一组图片 */
	public void updateData(List<String> imageUrls, List<String> imageNames) {
		// Copying keeps later edits to the caller's list from changing the count the pager was
		// told about. A null list yields an empty carousel with no dots.
		this.imageUrls.clear();
		if (imageUrls != null) {
			this.imageUrls.addAll(imageUrls);
		}
		llPoints.removeAllViews();
		for (int i = 0; i < this.imageUrls.size(); i++) {
			llPoints.addView(new ImageView(getContext()));
		}
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		// setCurrentItem(0) fires no page change when the pager is already on page 0, so the dots
		// are recoloured directly.
		selectPoint(0);
	}

	private void selectPoint(int position) {
		// Makes the dot at position red and all others white; an out-of-range position leaves
		// every dot white.
		for (int i = 0; i < llPoints.getChildCount(); i++) {
			((ImageView) llPoints.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_point_red : R.drawable.ic_point_white);
		}
	}

	private PagerAdapter adapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtil.displayImage(imageUrls.get(position), imageView);
			// position is captured per page, so the callback reports the index the page was built
			// for.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(position, v);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager destroy and rebuild every page after
			// notifyDataSetChanged, so a new URL list shows even at unchanged positions.
			return POSITION_NONE;
		}
	};

	/** 点击图片 */
	public interface ImageCycleViewListener {
		public void onImageClick(int position, View imageView);
	}
}

/*
 * Shows a four-page intro pager with indicator dots, then hands off to login or the main screen.
 * initTitle inflates the pages, gives them to the pager through a LoadingAdapter and builds one
 * dot per page. The page listener set in initData reads those same lists to move the dot highlight
 * and to show the enter button only on the last page. Both the enter button and the skip text lead
 * to setBtnIn, and onDestroy records in SettingSP that the first launch is over.
 */
package com.cydelor.youtushop.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.data.SettingSP;

import com.cydelor.youtushop.adapter.LoadingAdapter;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**  
* 新特性引导页
*/
public class GuideViewActivity extends BaseActivity {

	@Bind(R.id.viewpager)
	public ViewPager viewPager;

	@Bind(R.id.btnIn)
	public TextView btnIn;

	@Bind(R.id.ll_dot)
	public LinearLayout dotLayout;

	@Bind(R.id.tvSkip)
	public TextView tvSkip;

	// 被选定Dot的样式资源ID
	public int selectedDotRes = R.mipmap.dot_select;
	// 正常Dot的样式资源ID
	public int normalDotRes = R.mipmap.dot_normal;
	// Dot的大小
	public int dotSize = 15;
	
	/**
	 * One dot per guide page, in page order; onPageSelected indexes it by page number, so its size
	 * must match guideViews.
	 */
	public List<ImageView> dotViews = new ArrayList<>();
	
	public List<View> guideViews = new ArrayList<>();

	public LoadingAdapter pagerAdapter;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, this also calls the application's exit, not just
		// closing this screen.
		MyApplication.getInstance().exit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 标记已经不是第一次启动app了
		SettingSP.getInstance().putBoolean("IS_FIRST_IN", false);
		// Runs on every destroy, whether the guide was left by a button or by back, so the
		// first-launch flag is cleared either way; the current version code is stored with it.
		SettingSP.getInstance().putInt("VERSION_CODE", CommonUtils.getVersionCode(GuideViewActivity.this));
	}

	@OnClick({R.id.btnIn, R.id.tvSkip})
	public void setBtnIn(TextView tv) {// 监听进入
		// Both bound views take the same branch: the login check picks the next screen, and finish
		// removes the guide so back does not return to it.
		switch (tv.getId()) {
			case R.id.btnIn:
			case R.id.tvSkip: {
				if (!CommonUtils.isLogin()) {
					openActivity(LoginActivity.class, null);
					finish();
				} else {
					openActivity(MainActivity.class, null);
					finish();
				}
				break;
			}
		}
		// 标记已经不是第一次启动app了
		SettingSP.getInstance().putBoolean("IS_FIRST_IN", false);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_guide);
		// Binding must come after setContentView so the views exist to be found.
		ButterKnife.bind(this);
	}

	@Override
	public void initTitle() {
		// 初始化引导视图
		final View guideView_1 = LayoutInflater.from(this).inflate(
				R.layout.guide_view_1, null);
		final View guideView_2 = LayoutInflater.from(this).inflate(
				R.layout.guide_view_2, null);
		final View guideView_3 = LayoutInflater.from(this).inflate(
				R.layout.guide_view_3, null);
		final View guideView_4 = LayoutInflater.from(this).inflate(
				R.layout.guide_view_4, null);
		guideViews.add(guideView_1);
		guideViews.add(guideView_2);
		guideViews.add(guideView_3);
		guideViews.add(guideView_4);
		pagerAdapter = new LoadingAdapter(this, guideViews);
		viewPager.setAdapter(pagerAdapter);
		addDots();// 添加点
	}

	/**
	 * 动态添加dot到容器中
	 */
	private void addDots() {
		for (int i = 0; i < guideViews.size(); i++) {
			ImageView iv = new ImageView(GuideViewActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.width = dotSize;
			params.height = dotSize;
			// Dot 0 starts selected because the pager opens on the first page.
			if (i == 0) {
				iv.setBackgroundResource(selectedDotRes);
			} else {
				iv.setBackgroundResource(normalDotRes);
			}
			dotLayout.addView(iv, params);
			dotViews.add(iv);
		}
	}

	@Override
	public void initData() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// With four pages, only page 3 shows the enter button and the rest hide it; then the
			// dot whose index equals the page is highlighted and every other dot is reset.
			@Override
			public void onPageSelected(int page) {
				// 最后一页显示进入按钮
				if ((guideViews.size() - 1) == page) {
					btnIn.setVisibility(View.VISIBLE);
				} else {
					btnIn.setVisibility(View.GONE);
				}

				for (int i = 0; i < guideViews.size(); i++) {
					// page is always below the page count, so page % size equals page; for page 2
					// of 4, only dot 2 is selected.
					if (page % guideViews.size() == i) {
						dotViews.get(i).setBackgroundResource(selectedDotRes);
					} else {
						dotViews.get(i).setBackgroundResource(normalDotRes);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}

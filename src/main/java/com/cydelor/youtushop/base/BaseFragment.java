/*
 * Base fragment whose view comes from the inflateView hook, by way of onCreateView and
 * initContentView. onViewCreated then runs initViews, initView, initEvents and initData in that
 * order on the new view. Navigation and the wait dialog are passed on to the host activity, which
 * is cast to BaseActivity. Toasts go through the application.
 */
package com.cydelor.youtushop.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;

/**
 * 所有Fragment的基类：依次调用 onCreateView(inflater, container)（即 initContentView、inflateView）、initViews、initView、
 * initEvents、initData
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/** 日志标签 */
	protected final String TAG = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The saved state is dropped here, so a subclass that needs it must override this
		// three-argument form.
		return onCreateView(inflater, container);
	}

	/** 返回界面布局 */
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
		return initContentView(inflater, container);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs only once a non-null view exists, so each hook can look up children of v.
		initViews(view);
		initView(view);
		initEvents(view);
		initData(view);
	}

	/** 返回界面布局 */
	protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
		return inflateView(inflater, container);
	}

	/** 返回界面布局（与 initContentView 同） */
	public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
		// Returning null leaves the fragment without a view, and then onViewCreated and its init
		// hooks are not called.
		return null;
	}

	/** 初始化控件 */
	protected void initViews(View v) {
	}

	/** 初始化控件（与 initViews 同） */
	public void initView(View v) {
	}

	/** 设置控件的事件 */
	public void initEvents(View v) {
	}

	/** 初始化数据 */
	protected void initData(View v) {
	}

	@Override
	public void onClick(View v) {
		onCLickAfterCheck(v);
	}

	/** 点击事件，子类覆盖时先调用 super */
	public void onCLickAfterCheck(View v) {
	}

	public BaseActivity getBaseActivity() {
		// Throws ClassCastException if the host is not a BaseActivity, and returns null while the
		// fragment is detached.
		return (BaseActivity) getActivity();
	}

	public void gotoActivity(Class<?> cls, Bundle bdl) {
		getBaseActivity().gotoActivity(cls, bdl);
	}

	public void openActivity(Class<?> cls, Bundle bdl) {
		gotoActivity(cls, bdl);
	}

	/** 界面已关闭或正在关闭 */
	public boolean isFinishing() {
		// Also true when the fragment is detached or being removed, so asynchronous callbacks can
		// check it before touching views.
		return getActivity() == null || getActivity().isFinishing() || isRemoving();
	}

	public void setTitleLeftIcon(int resId) {
		// getView() is null before onCreateView and after the view is destroyed, so call this only
		// while the view exists. Unlike the activity's version, no click listener is set.
		ImageView ivLeft = (ImageView) getView().findViewById(R.id.iv_title_left_icon);
		ivLeft.setImageResource(resId);
		ivLeft.setVisibility(View.VISIBLE);
	}

	/** 界面标题栏的标题 */
	public void setTitleText(String title) {
		((TextView) getView().findViewById(R.id.tv_title_text)).setText(title);
	}

	/** 显示等待提示（所在界面的 showNotice） */
	public void showLoading(String message) {
		getBaseActivity().showNotice(message);
	}

	/** 隐藏等待提示 */
	public void hideLoading() {
		getBaseActivity().hideNotice();
	}

	public void showToast(String message) {
		MyApplication.showToast(message);
	}

	public void showToast(int resId) {
		MyApplication.showToast(resId);
	}
}

/*
 * Base screen that runs its hook methods in a fixed order from onCreate. It also offers title bar
 * helpers, screen launching, a reusable wait dialog, toasts, and local broadcast receivers that it
 * unregisters in onDestroy. Every launch helper goes through createIntent, which puts the Bundle
 * under "INTENT_BUNDLE"; getBundleExtra reads it back on the opened screen. Title helpers look up
 * fixed ids, so they work only after a subclass has set a layout containing the title bar.
 */
package com.cydelor.youtushop.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.update.UpdateCenter;
import com.cydelor.youtushop.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：依次调用 initContentView、initLayout、initViews、initView、initTitle、initData，
 * 提供标题栏、界面跳转（参数放在 "INTENT_BUNDLE" 里）、提示和本地广播。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 日志标签 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Receivers added through registerLocalReceiver, kept so onDestroy can unregister each one.
	 */
	private List<BroadcastReceiver> localReceivers = new ArrayList<BroadcastReceiver>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getActivityList().add(this);
		// Layout hooks run first so the views exist when initViews, initView and initTitle look
		// them up; initData runs last with the views ready.
		initContentView();
		initLayout();
		setLayout();
		initViews();
		initView();
		initTitle();
		initData();
	}

	/** 每个界面回到前台时检查是否有已下载的新版本可安装 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so an install that became ready while the
		// screen was in the background is checked when the user returns.
		UpdateCenter.checkInstall(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getActivityList().remove(this);
		// Without this, LocalBroadcastManager would keep holding the receivers of a destroyed
		// screen.
		for (BroadcastReceiver receiver : localReceivers) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
		localReceivers.clear();
	}

	/** 设置界面布局 */
	protected void initContentView() {
	}

	/** 设置界面布局（与 initContentView 同） */
	protected void initLayout() {
	}

	/** 设置界面布局（与 initContentView 同） */
	protected void setLayout() {
	}

	/** 初始化控件 */
	protected void initViews() {
	}

	/** 初始化控件（与 initViews 同） */
	protected void initView() {
	}

	/** 初始化标题 */
	protected void initTitle() {
	}

	/** 标题栏的返回按钮 */
	protected void initBaseView() {
		// onCreate does not call this. A subclass calls it after setting its layout to show the
		// back arrow.
		setTitleLeftIcon(R.drawable.ic_back);
	}

	/** 初始化数据 */
	protected void initData() {
	}

	/** 标题栏左侧按钮点击，默认关闭界面 */
	protected void titleLeftIconClick() {
		finish();
	}

	/** 标题栏右侧按钮点击 */
	protected void titleRightIconClick() {
	}

	@Override
	public void onClick(View v) {
		onCLickAfterCheck(v);
	}

	/** 点击事件，子类覆盖时先调用 super */
	public void onCLickAfterCheck(View v) {
		// Only the two title bar ids are handled and any other id does nothing here; subclasses
		// handle their own ids after calling super.
		if (v.getId() == R.id.iv_title_left_icon) {
			titleLeftIconClick();
		} else if (v.getId() == R.id.tv_title_right) {
			titleRightIconClick();
		}
	}

	/** 打开界面时传入的参数，没有时为空的 Bundle */
	public Bundle getBundleExtra() {
		Bundle bdl = getIntent().getBundleExtra("INTENT_BUNDLE");
		// Returning an empty Bundle lets callers read keys without a null check, including when
		// the screen was opened with a null Bundle.
		return bdl != null ? bdl : new Bundle();
	}

	public void gotoActivity(Class<?> cls, Bundle bdl) {
		startActivity(createIntent(cls, bdl));
	}

	public void openActivity(Class<?> cls, Bundle bdl) {
		gotoActivity(cls, bdl);
	}

	/** 打开界面，不带参数 */
	public void launchActivity(Class<?> cls) {
		gotoActivity(cls, null);
	}

	/** 打开界面（与 gotoActivity 同） */
	public void launchActivity(Class<?> cls, Bundle bdl) {
		gotoActivity(cls, bdl);
	}

	/** 打开界面（与 gotoActivity 同） */
	public void jumpToActivity(Class<?> cls, Bundle bdl) {
		gotoActivity(cls, bdl);
	}

	public void gotoActivity(Class<?> cls, Bundle bdl, int requestCode) {
		// The result comes back in onActivityResult with the same requestCode.
		startActivityForResult(createIntent(cls, bdl), requestCode);
	}

	private Intent createIntent(Class<?> cls, Bundle bdl) {
		Intent intent = new Intent(this, cls);
		// A null Bundle adds no extra, and getBundleExtra then returns an empty one.
		if (bdl != null) {
			intent.putExtra("INTENT_BUNDLE", bdl);
		}
		return intent;
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
	}

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	public void setTitleLeftIcon(int resId) {
		// Throws NullPointerException if the current layout has no iv_title_left_icon, so call it
		// only after the layout is set.
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left_icon);
		ivLeft.setImageResource(resId);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
	}

	/** 标题栏左侧图标（与 setTitleLeftIcon 同） */
	public void setLeftIcon(int resId) {
		setTitleLeftIcon(resId);
	}

	/** 标题栏左侧图标（与 setTitleLeftIcon 同） */
	public void setLeftImage(int resId) {
		setTitleLeftIcon(resId);
	}

	/** 标题栏的返回图标（与 setTitleLeftIcon 同） */
	public void setBackIcon(int resId) {
		setTitleLeftIcon(resId);
	}

	/** 显示标题栏的返回图标 */
	public void showBackIcon() {
		setTitleLeftIcon(R.drawable.ic_back);
	}

	public void setTitleRightText(String text) {
		TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
		tvRight.setText(text);
		// null or "" hides the right-hand text; any other text shows it.
		tvRight.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		tvRight.setOnClickListener(this);
	}

	public void setRightIcon(int resId) {
		TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
		// Puts the icon at the end of the right-hand text view and shows that view even if its
		// text is empty.
		tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
	}

	/** 标题栏背景色 */
	public void setTitleBarColor(int colorResId) {
		((View) findViewById(R.id.tv_title_text).getParent()).setBackgroundResource(colorResId);
	}

	/** resId 为 0 时隐藏 */
	public void setTitleRightText(int resId) {
		// resId 0 becomes "", which hides the right-hand text.
		setTitleRightText(resId == 0 ? "" : getString(resId));
	}

	private ProgressDialog noticeDialog;

	/** 显示等待提示 */
	public void showNotice(String message) {
		// The dialog is created once and reused; later calls only replace its message.
		if (noticeDialog == null) {
			noticeDialog = DialogUtil.createProgressDialog(this, message);
		}
		noticeDialog.setMessage(message);
		noticeDialog.show();
	}

	public void hideNotice() {
		// Does nothing if showNotice was never called.
		if (noticeDialog != null) {
			noticeDialog.dismiss();
		}
	}

	public void showToast(String message) {
		MyApplication.showToast(message);
	}

	/** 提示信息（与 showToast 同） */
	public void showMessage(String message) {
		showToast(message);
	}

	public void showToast(int resId) {
		MyApplication.showToast(resId);
	}

	/** 注册本地广播，界面销毁时注销 */
	public void registerLocalReceiver(IntentFilter filter, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		// A receiver registered twice is listed twice and unregistered twice in onDestroy.
		localReceivers.add(receiver);
	}

	public void closeKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the given field, so the field has to be attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}

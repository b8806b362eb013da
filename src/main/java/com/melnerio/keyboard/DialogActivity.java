/*
 * Runs a PIN entry window that covers the lower 60% of the screen and drives a PasswordEditText
 * keyboard widget named "password5". The widget reports progress through in-app broadcasts.
 * MyReceiver turns these into filled positions on the password3 indicator and decides when input
 * ends. exit then validates the entry and compares it with any earlier hash passed in the
 * launching intent. It writes the encrypted PIN and its hash to the "cipherInfo" preferences,
 * broadcasts a finish action and closes. onCreate clears those preferences first and stores the
 * launch extras there, so readers see empty results until exit writes new ones.
 */
package com.melnerio.keyboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melnerio.R;
import com.melnerio.keyboard.view.PasswordInputViewTwo;
import com.melnerio.vcard.CPSAppInterface.CPSVCardEvent;
import com.melnerio.vcard.CPSClient;

import secure.keyboard.widget.KeyboardAttributes;
import secure.keyboard.widget.PasswordEditText;

import java.lang.reflect.Field;
import java.util.Date;

public class DialogActivity extends Activity {

	public static final String TAG = "CPSClient-" + DialogActivity.class.getSimpleName();
	public PasswordInputViewTwo password3;// 密码3
	public PasswordEditText mPassword;
	public KeyboardAttributes mPasswordAttr;
	public String mPublicKeyHexForN = "";// 公钥
	public TextView mTextViewTip;
	public String mReceiveAction = "com.melvitix.powerenter.action.Send_msg";// PEEditText的Action
	public IntentFilter mFilter;// 接收Broadcast的action
	public MyReceiver mMyReceiver;// 接收类
	public String mLastOriginPinMd5;// 最后一次原密码的哈希
	/**
	 * Fixed when the instance is created, so every encrypt call in exit during this activity's
	 * lifetime uses the same timestamp.
	 */
	public String mTimeStamp = "" + new Date().getTime();// 生成随机数的时间，做加密用
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 判断密码是否合法
	 * 
	 * @return null表示合法
	 */
	public String check() {
		// Codes -1, -2 and -3 map to the messages below. Any other code, including 0 (which
		// MyReceiver treats as valid), falls through to the hash comparison.
		int nCheckResult = mPassword.checkInput();
		if (nCheckResult == -1) {
			return "密码为空";
		} else if (nCheckResult == -2) {
			return "密码长度必须是6位";
		} else if (nCheckResult == -3) {
			return "密码内容不合法";
		}
		// A hash passed in at launch marks this as a confirmation entry. On mismatch it is
		// cleared, so the next attempt is checked only for format. isNeedSecond is also stored as
		// true in cipherInfo.
		if (mLastOriginPinMd5 != null && !mPassword.getHash().equals(mLastOriginPinMd5)) {
			mLastOriginPinMd5 = null;
			int nCPSVCardEvent = this.getIntent().getIntExtra("nCPSVCardEvent", 0);
			// The extra is used as an enum ordinal. A missing extra defaults to 0, the first
			// constant, and a value outside the range throws ArrayIndexOutOfBoundsException.
			CPSVCardEvent e = CPSVCardEvent.values()[nCPSVCardEvent];
			if (CPSVCardEvent.CPSVC_CARD_EVENT_RESET_PIN == e) {
				mTextViewTip.setText("请重新输入新密码");
			} else {
				mTextViewTip.setText("请重新输入密码");
			}
			SharedPreferences sp = this.getSharedPreferences("cipherInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isNeedSecond", true);
			editor.commit();
			return "两次密码输入不一致,请重新设置密码";
		}
		return null;
	}

	/**
	 * PEEditText的广播接收类
	 */
	public class MyReceiver extends BroadcastReceiver {
		private MyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			String sKbdName = b.getString("PEKbdName");
			if (sKbdName.equals("password5")) {
				String sInfo = b.getString("PEKbdInfo");
				if (sInfo.equals("kbdchanged")) {// 密码值发生改变
					int nLen = b.getInt("length");
					// The indicator shows as many filled positions as the reported length;
					// StartInfo below resets it to 0.
					password3.onSetTextContent(nLen);
				} else if (sInfo.equals("StartInfo")) {
					password3.onSetTextContent(0);
				} else if (sInfo.equals("CloseInfo")) {// 用户点了关闭
					boolean isClickFinish = b.getBoolean("PEFinishOnClick",
							false);
					// A close by the finish button goes to exit(true), which still validates and
					// may reopen the keyboard. Otherwise input with checkInput() == 0 is treated
					// as complete, and anything else cancels.
					if (isClickFinish) {
						exit(true);
					} else {
						// 密码键盘是自己关的
						if (mPassword.checkInput() == 0) {
							exit(true);
						} else {
							// 密码不合法，取消输入
							exit(false);
						}
					}
				}
			}

		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Display display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		View view = window.getDecorView();
		
		Point outSize = new Point();
		display.getSize(outSize);
		// The window is shifted down by 40% of the display height in onAttachedToWindow, so that
		// offset is subtracted from y. For a 2000-pixel display, y 1000 becomes 200. The rebuilt
		// event takes the current time as down and event time, carries one pointer and has meta
		// state 0.
		ev = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), ev.getAction(), ev.getX(),
				ev.getY() - (int) (outSize.y * 0.4), 0);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 退出界面
	 * 
	 * @param isObtain
	 *            标示在顶层时，是否取到正确的密码值
	 */
	public void exit(boolean isObtain) {
		// Cancel skips validation and stores empty strings below.
		if (!isObtain) {
			Toast.makeText(DialogActivity.this, "取消输入", Toast.LENGTH_LONG).show();
		} else {
			String sError = this.check();// 判断密码是否合法
			// On invalid input it shows the message, reopens the keyboard and returns without
			// writing preferences or finishing, so the activity stays open.
			if (sError != null) {
				Toast.makeText(this, sError, Toast.LENGTH_LONG).show();
				mPassword.showKeyboard();
				return;
			}
		}
		// 将结果存到文件
		SharedPreferences sp = this.getSharedPreferences("cipherInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (isObtain) {
			// The ciphertext depends on mTimeStamp. originPinMd5 stores this entry's hash
			// alongside it.
			editor.putString("cipherPin", mPassword.encrypt(mTimeStamp));// 加密后的密码
			editor.putString("originPinMd5", mPassword.getHash());// 这次原密码的哈希
		} else {
			editor.putString("cipherPin", "");// 加密后的密码
			editor.putString("originPinMd5", "");// 这次原密码的哈希
		}
		// commit writes synchronously, so the values are stored before the finish broadcast below
		// is sent.
		editor.commit();// 提交到文件
		// 发送finish结束编辑层
		Intent intentFinish = new Intent("com.melvitix.powerenter.action.Send_Finish");
		// Limits delivery of the finish broadcast to this app's own package.
		intentFinish.setPackage(this.getPackageName());
		this.sendBroadcast(intentFinish);
		// 本界面退出
		this.finish();
		this.overridePendingTransition(0, 0);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		  
		View view = getWindow().getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view
				.getLayoutParams();
		// Places the window at the top-left, then moves it down 40% of the display height with
		// full width and 60% height. For a 1080x2000 display that gives y 800, width 1080, height
		// 1200.
		lp.gravity = Gravity.TOP | Gravity.LEFT;

		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		android.view.WindowManager.LayoutParams ll = getWindow()
				.getAttributes();
		int y = (int) (outSize.y * 0.4);
		lp.y = y;
		int x = 0;
		int width = outSize.x;

		lp.x = x;
		lp.width = width;
		int height = (int) (outSize.y * 0.6);
		lp.height = height;
		getWindowManager().updateViewLayout(view, lp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which comes next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);
		this.setFinishOnTouchOutside(false);
		// The key fetched here is applied to mPassword only after initialize, near the end of
		// onCreate.
		mPublicKeyHexForN = CPSClient.SingletonFactory(null, null)
				.getKeyboardPublicKey();
		password3 = (PasswordInputViewTwo) this
				.findViewById(R.id.Dialog_Edit_Password1);
		// The widget is created in code and takes the actual input; password3 from the layout only
		// displays progress.
		mPassword = new PasswordEditText(this);

		// ↓↓↓以下是厂商设置区域↓↓↓↓↓↓↓↓↓↓↓↓↓
		mPasswordAttr = new KeyboardAttributes();
		// Must equal the name checked in MyReceiver, or no broadcast from this keyboard is
		// handled.
		mPasswordAttr.name = "password5";// 键盘名称,接收广播时用于识别
		mPasswordAttr.softkbdType = 1;// 键盘类型
		mPasswordAttr.charCase = 0;// 键盘中英文类型
		mPasswordAttr.showHint = false;// 键盘hint
		mPasswordAttr.vibrator = true;// 是否震动
		mPasswordAttr.whenMaxCloseKbd = true;// 输满关闭键盘

		mPasswordAttr.filterEnabled = false;// 不要滤镜
		mPasswordAttr.maskType = 6;// 掩码类型
		mPasswordAttr.maxLength = 6;// 最大输入长度
		mPasswordAttr.layout = 7;// 键盘布局
		mPasswordAttr.backspaceEnabled = true;// 退格键是否有效
		// ↑↑↑↑以上是厂商设置区域↑↑↑↑↑↑↑↑↑↑↑↑
		mMyReceiver = this.new MyReceiver();// 构建接受类
		mFilter = new IntentFilter();// 过滤器
		mFilter.addAction(mReceiveAction);// 注册广播过滤的Action
		// On API 33 and above, a receiver for non-system broadcasts needs an export flag;
		// RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(mMyReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);// 接收类在过滤器模式下开始监听
		} else {
			this.registerReceiver(mMyReceiver, mFilter);// 接收类在过滤器模式下开始监听
		}
		// Null when the extra is absent, in which case check skips the comparison.
		mLastOriginPinMd5 = this.getIntent().getStringExtra("lastOriginPinMd5");// 最后一次原密码的哈希
		boolean isNeedSecond = this.getIntent().getBooleanExtra(
				"isNeedSecond", false);
		int nCPSVCardEvent = this.getIntent().getIntExtra("nCPSVCardEvent", 0);
		long nCPSVCardPoint = this.getIntent().getLongExtra("nCPSVCardPoint",
				0);
		String strParam = this.getIntent().getStringExtra("param");

		SharedPreferences sp = this.getSharedPreferences("cipherInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Clears the results of any earlier run and saves the launch parameters before any input
		// arrives.
		editor.putString("cipherPin", "");// 加密后的密码
		editor.putString("originPinMd5", "");// 这次原密码的哈希
		editor.putBoolean("isNeedSecond", isNeedSecond);
		editor.putInt("nCPSVCardEvent", nCPSVCardEvent);
		editor.putLong("nCPSVCardPoint", nCPSVCardPoint);
		editor.putString("param", strParam);
		// 提交到文件
		editor.commit();
		mTextViewTip = (TextView) this.findViewById(R.id.textViewTip);
		CPSVCardEvent e = CPSVCardEvent.values()[nCPSVCardEvent];
		if(CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_CODE == e || CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE == e)
		{
			mTextViewTip.setText( "确认");
		}else if(CPSVCardEvent.CPSVC_CARD_EVENT_ACTIVATION == e || (CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN == e && strParam.contains(",,"))){
			if (isNeedSecond) {
				mTextViewTip.setText("请输入密码");
			} else {
				mTextViewTip.setText("请确认密码");
			}
		}else if (CPSVCardEvent.CPSVC_CARD_EVENT_RESET_PIN == e) {
			if (isNeedSecond) {
				mTextViewTip.setText("请输入新密码");
			} else {
				mTextViewTip.setText("请确认新密码");
			}
		} else if (CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN == e) {
			mTextViewTip.setText("请确认原密码");
		} else {
			mTextViewTip.setText("你要干啥");
		}

		// Set after the block above but before initialize, so it is part of the attributes the
		// widget receives.
		mPasswordAttr.clearWhenOpenKbd = true;// 打开键盘时清空
		mPassword.initialize(mPasswordAttr, this);
		mPassword.setPublicKey(mPublicKeyHexForN);
		mPassword.showKeyboard();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the widget and removes the receiver registered in onCreate.
		mPassword.close();
		this.unregisterReceiver(mMyReceiver);// 注销PEEditText的监听类

	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reopens the keyboard whenever the activity comes back to the foreground.
		mPassword.showKeyboard();
	}
}

/*
 * Base screen that stores itself as mContext in onCreate, so subclasses can use mContext only
 * after calling super.onCreate.
 */
package com.cydelor.youtushop.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * activity 包里各界面的基类，mContext 即界面本身
 */
public class BaseActivity extends FragmentActivity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}

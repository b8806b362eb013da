/*
 * Base for app2 screens. It keeps each instance in the application's activity list while it lives.
 * It asks for a light status bar with dark icons and falls back to a translucent dark bar when
 * that request returns false.
 */
package com.cydelor.youtushop.app2.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.utils.DisplayUtils;

/**
 * app2 界面的基类：浅色状态栏（深色文字），系统不支持时状态栏用半透明黑色
 */
public class LightBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getActivityList().add(this);
        // White is used only when dark status icons were accepted; otherwise the icons could not
        // be read against white.
        if (DisplayUtils.setStatusBarMode(this, true)) {
            DisplayUtils.setStatusBarColor(this, Color.WHITE);
        } else {
            DisplayUtils.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getActivityList().remove(this);
    }
}

/*
 * Finishes as soon as it is created, so nothing is ever shown. The two static fields are shared
 * holders that other code reads and writes; nothing here assigns them.
 */
package com.cydelor.youtushop.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 微信支付结果回调页(微信按 包名.wxapi.WXPayEntryActivity 启动)
 */
public class WXPayEntryActivity extends Activity {

    //微信支付是否成功，支付页 onResume 时读取并复位
    public static boolean payState = false;

    //发起微信支付的界面
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

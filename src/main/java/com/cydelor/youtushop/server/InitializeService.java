/*
 * Runs one-off startup work on the IntentService worker thread: launch starts the service with a
 * fixed action, onHandleIntent acts only on intents carrying that action, and initX5 then calls
 * UrlConfig.init before starting the X5 (TBS) environment with a callback that logs whether the
 * kernel loaded.
 */
package com.cydelor.youtushop.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cydelor.youtushop.MyApplication;
import com.tencent.smtt.sdk.QbSdk;

import android.support.annotation.Nullable;

import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.utils.LogUtils;

/*
 * 初始化服务，在后台线程中执行第三方SDK等初始化
 */

public class InitializeService extends IntentService {
    /**
     * Action that launch sets and onHandleIntent compares against; an intent with any other
     * action, or none, does nothing.
     */
    public static final String initAction = "service.action.app.create-zpw-init";

    /**
     * The system creates services through a no-argument constructor; the name passed up labels the
     * IntentService worker thread.
     */
    public InitializeService() {
        super("InitializeService");
    }

    public InitializeService(String name) {
        super(name);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(initAction);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // equals is called on the constant, so a null action gives false instead of a
            // NullPointerException.
            if (initAction.equals(action)) {
                initX5();
            }
        }
    }

    /*
     * X5内核（TBS）预初始化
     */
    private void initX5() {
        UrlConfig.init();

        //x5内核初始化回调
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                LogUtils.log(" onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(MyApplication.getInstance().getApplicationContext(), cb);
    }

}

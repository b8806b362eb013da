/*
 * When created, reads the splash ad saved in shared preferences under "splashAdBean" and, if its
 * file is not yet in external storage, starts a download through DownloadUtils with this service
 * as the callback. Only onComplete reacts, by stopping the service.
 */
package com.cydelor.youtushop.server;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.cydelor.youtushop.data.BaseSharedpreference;
import com.cydelor.youtushop.httpV2.beans.SplashAdBean;

import android.support.annotation.Nullable;

import app.common.base.utils.DownloadUtils;
import com.cydelor.youtushop.util.LogUtil;

import java.io.File;

/**
 * 下载服务
 */

public class MyDownloadService extends Service implements DownloadUtils.DownloadCallback {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returns null when nothing has been saved, in which case no download starts.
        SplashAdBean splashAdBean = BaseSharedpreference.getObject(MyDownloadService.this, SplashAdBean.class, "splashAdBean");
        if (splashAdBean != null) {
            // The file name is the last 20 characters of getSource_src, under utoo/files in
            // external storage; the existence check looks only at this path.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "utoo" + File.separator + "files" + File.separator + splashAdBean.getSource_src().substring(splashAdBean.getSource_src().length() - 20));
            if (!file.exists()) {
                LogUtil.d("========Downloading==========");
                DownloadUtils.download(splashAdBean.getSource_src(), MyDownloadService.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onProgress(long l, long j) {
    }

    @Override
    public void onStart() {
    }

    /**
     * Completion is the only callback that stops the service.
     */
    @Override
    public void onComplete(File file) {
        stopSelf();
    }
}

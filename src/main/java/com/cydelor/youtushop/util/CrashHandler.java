/*
 * Installs itself as the process-wide uncaught-exception handler, logs each crash with its thread
 * name, then hands the crash to whatever handler was set before.
 */
package com.cydelor.youtushop.util;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录崩溃日志，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * One shared instance, so the chained previous handler is stored in exactly one place.
     */
    private static CrashHandler instance;

    //系统默认的处理器
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** 设为默认的未捕获异常处理器 */
    public synchronized void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this object as its own previous handler and
        // forward each crash to itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "程序崩溃 线程:" + thread.getName(), ex);
        // With no previous handler the crash is logged only and the system's default handling does
        // not run.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

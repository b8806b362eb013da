/*
 * Wakes the screen with a dim wake lock that forces the display on when acquired, then disables
 * and at once re-enables the keyguard, and finally releases the wake lock. The lock is acquired
 * and released within this one call, so none is left held afterwards.
 */
package com.cydelor.youtushop.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.cydelor.youtushop.MyApplication;

public class SystemUtil {

    @SuppressWarnings("deprecation")
    public static void acquireScreen() {

        PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService(
                Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        mWakeLock.acquire();

        KeyguardManager km = (KeyguardManager) MyApplication.getInstance().getSystemService(
                Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard(); // 解锁
        keyguardLock.reenableKeyguard(); // 锁定

        mWakeLock.release();
    }

}

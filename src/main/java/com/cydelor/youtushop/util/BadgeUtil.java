/*
 * Sends the launcher badge broadcast that carries the unread count, the package name and the
 * launch activity's class name.
 */
package com.cydelor.youtushop.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标上的数字角标
 */
public class BadgeUtil {

    /**
     * 设置应用图标的角标数字（0 清除）：发出桌面的角标广播（三星、LG、华硕等桌面显示）；
     * iconResId 是用通知计数的桌面（如 MIUI）所需的通知图标，角标广播不用它
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no class name to put in the broadcast, so nothing is
        // sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to 0, which clears the badge; iconResId is not read here.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}

package cn.jpush.android.api;

// Stand-in for JPush's push SDK (cn.jpush), which is not served: a plain stand-in, nothing is
// registered or pushed; init, alias, tags and the activity hooks do nothing, there is no registration id.
// The broadcast actions and extras are JPush's own strings: a broadcast sent with them reaches the app's
// receivers as JPush's would. A local notification is not shown; it is kept as JPush keeps it until shown.

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final List<JPushLocalNotification> localNotifications = new ArrayList<JPushLocalNotification>();

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        synchronized (localNotifications) {
            localNotifications.add(notification);
        }
    }

    /** Not JPush's: the local notifications the app has handed over, oldest first (tests read them). */
    public static List<JPushLocalNotification> getLocalNotifications() {
        synchronized (localNotifications) {
            return new ArrayList<JPushLocalNotification>(localNotifications);
        }
    }
}

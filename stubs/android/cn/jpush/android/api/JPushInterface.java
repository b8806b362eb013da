package cn.jpush.android.api;

// Stand-in for JPush's push SDK (cn.jpush), which is not served: a plain stand-in, nothing is
// registered or pushed; init, alias, tags and the activity hooks do nothing, there is no registration id.

import android.content.Context;

import java.util.Set;

public class JPushInterface {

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
}

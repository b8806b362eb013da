package com.umeng.socialize;

// Stand-in for Umeng's platform keys (com.umeng.socialize, not served): the keys are not used.
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

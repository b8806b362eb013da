package cn.sharesdk.framework;

// Stand-in for ShareSDK's callback of a platform request (cn.sharesdk, not served): the stand-in only
// ever calls onCancel (no one signs in); onComplete and onError are there for the app's LoginApi to
// implement.

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, HashMap<String, Object> res);

    void onError(Platform platform, Throwable t);

    void onCancel(Platform platform);
}

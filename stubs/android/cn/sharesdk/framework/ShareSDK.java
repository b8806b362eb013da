package cn.sharesdk.framework;

// Stand-in for ShareSDK's entry point (cn.sharesdk, a sign-in and share service, not served): a plain
// stand-in that hands out a Platform for the names the app uses ("QQ", "Wechat"); no one is ever
// signed in through it (see Platform).

public class ShareSDK {

    private ShareSDK() {
    }

    /** The platform of this name (the app passes "QQ" or "Wechat"); null for a name it doesn't know. */
    public static Platform getPlatform(String name) {
        if (Platform.QQ.equals(name) || Platform.WECHAT.equals(name)) {
            return new Platform(name);
        }
        return null;
    }
}

package cn.sharesdk.framework;

// Stand-in for ShareSDK's Platform (cn.sharesdk, a sign-in service, not served): a plain stand-in that
// never signs in. showUser reports onCancel to its PlatformActionListener, so no Platform is ever handed
// to the app as logged in; getDb() is always an empty PlatformDb (no user, no token).

public class Platform {

    /** The platform names as the app references them (LoginActivity.QQ / WECHAT, RegisterActivity). */
    public static final String QQ = "QQ";
    public static final String WECHAT = "Wechat";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks for the signed-in user (authorizing first): the user never signs in, the request is cancelled. */
    public void showUser(String account) {
        if (listener != null) {
            // ShareSDK reports the user via onComplete; here always onCancel.
            listener.onCancel(this);
        }
    }
}

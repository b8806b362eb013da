package cn.sharesdk.framework;

// Stand-in for ShareSDK's per-platform store of the signed-in user (cn.sharesdk, not served): since the
// stand-in never signs in, it is always empty: no user, no token, never expires (0).

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserName() {
        // Always null; ShareSDK returns the stored one.
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public long getExpiresIn() {
        return 0L;
    }

    public long getExpiresTime() {
        return 0L;
    }

    public int getPlatformVersion() {
        return 0;
    }

    public String getPlatformNname() {
        return null;
    }
}

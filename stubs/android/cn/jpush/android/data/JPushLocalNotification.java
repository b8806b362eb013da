package cn.jpush.android.data;

// Stand-in for JPush's local notification (cn.jpush, not served): what the app sets on it is kept;
// JPushInterface.addLocalNotification keeps it and shows nothing.

public class JPushLocalNotification {
    private long builderId;
    private long notificationId;
    private String title;
    private String content;
    private String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }
}

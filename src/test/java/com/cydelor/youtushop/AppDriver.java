package com.cydelor.youtushop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.bean.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** Runs the app as Android does: the shop server's replacement, the manifest's launcher, then each started screen. */
public class AppDriver {

    private static ShopServer server;

    /** Starts the replacement once, where the build's setting youtushop.server points the app; fresh data each call. */
    public static ShopServer server() throws Exception {
        if (server == null) {
            String address = System.getProperty("youtushop.server");
            server = new ShopServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)), ShopServer.DATA);
        }
        server.reset();
        return server;
    }

    /** The server stops answering, as when the phone loses the network; the next server() starts it again. */
    public static void offline() {
        server.stop();
        server = null;
    }

    /** Test setup: the member with this phone has a session on the server, and the app holds it as the login saves it. */
    public static void loginAs(String phone) {
        String key = "session-" + phone;
        server.shop().find("members", "phone", phone).put("key", key);
        LoginBean login = new LoginBean();
        login.setKey(key);
        SettingSP.getInstance().putString("key", key);
        SettingSP.getInstance().putString("login_phone", phone);
        SettingSP.getInstance().saveLoginBean(login);
    }

    /** The manifest's MAIN/LAUNCHER activity, started with the launcher's intent. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return start(new Intent(main).setClassName(main.getPackage(), found.get(0).activityInfo.name));
    }

    /** Lets the app run for the given time: the main looper advances, HTTP answers come in. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** After a test: the answers still on their way arrive in it, not in the next test. */
    public static void settle() throws InterruptedException {
        idle(3000);
    }

    /** Waits until the app starts another screen, and starts it; null when none within the time. */
    public static Activity next(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            idle(50);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger drags the view down from its top by the given pixels and lets go (a pull to refresh). */
    public static void pull(View view, int pixels) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 10 + pixels * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10 + pixels, 0));
    }

    /** The first line of a pulled list's header: 下拉刷新, 松开刷新数据 or 正在刷新... */
    public static String refreshHeader(ListView list) {
        TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        return header.getText().toString().split("\n")[0];
    }

    /** Draws the screen into a PNG. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts the screen shows. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

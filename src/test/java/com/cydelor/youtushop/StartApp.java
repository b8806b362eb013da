package com.cydelor.youtushop;

import android.app.Activity;

import android.support.v4.view.ViewPager;

import com.cydelor.youtushop.activity.guide.GuideActivity;
import com.cydelor.youtushop.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not a test): starts the shop server's replacement, launches the app from the
 * manifest's launcher and follows it to the main screen, writing a PNG and the texts of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + AppDriver.server().address());
        Activity screen = AppDriver.launch();
        // Ends at MainActivity, or when no new screen starts within 10 s.
        for (int i = 1; screen != null; i++) {
            // 2 s lets the screen load its data before it is drawn.
            AppDriver.idle(2000);
            // e.g. the third screen, if it is the guide, is named 03-GuideActivity.
            String name = String.format("%02d-%s", i, screen.getClass().getSimpleName());
            AppDriver.screenshot(screen, new File("target/screens/" + name + ".png"));
            System.out.println("== " + name + "\n" + AppDriver.texts(screen.getWindow().getDecorView()));
            if (screen instanceof GuideActivity) {
                // as a user: page to the last guide image and tap 立即进入
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                // The enter button is tapped on the last page, where a user reaches it.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btnIn).performClick();
            }
            // MainActivity is the last screen followed.
            screen = screen instanceof MainActivity ? null : AppDriver.next(10000);
        }
    }
}

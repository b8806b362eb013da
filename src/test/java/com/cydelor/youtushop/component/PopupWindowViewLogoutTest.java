/*
 * Shows the confirmation popup on a bare Robolectric activity, taps its confirm view, and checks
 * that the state set beforehand reaches the listener and that the popup closes.
 */
package com.cydelor.youtushop.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowViewLogoutTest {

    @Test
    public void confirmHandsTheStateToTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write the value; -1 would show that the
        // handler never ran.
        final int[] handled = {-1};
        PopupWindowViewLogout pop = new PopupWindowViewLogout(activity, activity.getWindow().getDecorView(),
                new PopupWindowViewLogout.OnPopConfrimListener() {
                    @Override
                    public void handler(int state) {
                        handled[0] = state;
                    }
                });
        pop.setState(2);
        pop.setTitle("确定退出登录吗？");
        // The application's shadow records the latest popup shown, so setting it up has already
        // shown it.
        PopupWindow shown = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = shown.getContentView();
        assertEquals("确定退出登录吗？", ((TextView) content.findViewById(R.id.tvTitle)).getText().toString());

        content.findViewById(R.id.tvConfirm).performClick();
        assertEquals(2, handled[0]);
        // The same confirm tap that called the listener also dismissed the popup.
        assertFalse(shown.isShowing());
    }
}

/*
 * Checks only that setting up CPSBridgeWebActivity fails with a LinkageError thrown from within
 * CPSManager.getInstance. That shows the screen gets as far as the card client before it breaks.
 */
package com.cydelor.youtushop.activity.CPS;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydelor.youtushop.util.CPSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CPS bridge screen's first step is the card client, whose vendor engine is not here (README). */
@RunWith(RobolectricTestRunner.class)
public class CPSBridgeWebActivityTest {

    @Test
    public void theScreenGetsAsFarAsTheCardClientsNativeEngine() throws Exception {
        try {
            Robolectric.buildActivity(CPSBridgeWebActivity.class).setup();
            // Setup must not complete, and reaching this line fails the test.
            fail();
        } catch (LinkageError e) {
            boolean reached = false;
            for (StackTraceElement at : e.getStackTrace()) {
                // One CPSManager.getInstance frame anywhere in the stack is enough, since the
                // results of all frames are ORed together.
                reached |= at.getClassName().equals(CPSManager.class.getName()) && at.getMethodName().equals("getInstance");
            }
            assertTrue(reached);
        }
    }
}

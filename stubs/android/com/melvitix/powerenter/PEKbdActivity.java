package com.melvitix.powerenter;

// Stand-in for the vendor's PowerEnter keyboard activity (it draws the native secure keyboard over
// libPEJNILib, not available here): a plain stand-in, no keyboard is shown; it finishes at once.

import android.app.Activity;
import android.os.Bundle;

public class PEKbdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

package com.alex.qrcodescanlibrary.activity;

// Stand-in for the QR scanner library's camera activity (not served): a plain stand-in, no camera
// is opened; it finishes at once with RESULT_CANCELED and no result data.

import android.app.Activity;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancels at once; the library scans first.
        setResult(RESULT_CANCELED);
        finish();
    }
}

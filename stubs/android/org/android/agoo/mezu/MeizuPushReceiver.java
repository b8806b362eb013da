package org.android.agoo.mezu;

// Stand-in for the Meizu channel of Alibaba's agoo push SDK (org.android.agoo.mezu), which is not served: a plain
// BroadcastReceiver; nothing is pushed, and a Meizu push broadcast that reaches it is ignored.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

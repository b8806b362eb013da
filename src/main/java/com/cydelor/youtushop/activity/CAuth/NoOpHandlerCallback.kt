/*
 * Implements a Handler callback that declines every message by returning false.
 */
package com.cydelor.youtushop.activity.CAuth

import android.os.Handler
import android.os.Message

object NoOpHandlerCallback : Handler.Callback {

    override fun handleMessage(message: Message?): Boolean {
        return false
    }
}

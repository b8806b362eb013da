package com.cydelor.youtushop.app2.activity

import android.view.View

// Consumes clicks without reacting to them.
object EmptyClickListener : View.OnClickListener {
    /**
     * It holds no state, so one instance serves every view.
     */
    override fun onClick(view: View?) {}
}

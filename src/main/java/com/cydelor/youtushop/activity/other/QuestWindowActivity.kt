/*
 * Screen that sets its layout and makes the back image finish the activity; initData loads
 * nothing.
 */
package com.cydelor.youtushop.activity.other

import android.widget.ImageView
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity

class QuestWindowActivity : BaseActivity() {
    override fun initContentView() = setContentView(R.layout.activity_quest_window)

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun initData() {

    }

}

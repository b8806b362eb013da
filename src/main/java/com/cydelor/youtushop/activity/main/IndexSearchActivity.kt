/*
 * Shows the search screen and passes a fixed array of nine strings to the history
 * WaterfallFlowViewGroup; no user input or storage feeds this list.
 */
package com.cydelor.youtushop.activity.main

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.cydelor.youtushop.R
import com.cydelor.youtushop.widget.WaterfallFlowViewGroup

class  IndexSearchActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index_search)
        val waterfallFlowViewGroup = findViewById<WaterfallFlowViewGroup>(R.id.historyGroup)

        // Duplicates and the one long entry stay exactly as written; setDatas receives the array
        // unchanged.
        val list = arrayOf(
            "啦啦啦啦",
            "123456",
            "aihhd",
            "啦啦啦啦啦啦啦啦啦啦啦啦",
            "123456",
            "aihhd",
            "啦啦啦啦",
            "123456",
            "aihhd"
        )
        waterfallFlowViewGroup.setDatas(list)
    }



}

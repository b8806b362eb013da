/*
 * Fragment whose only work is inflating its layout; the view and data hooks are empty, so it shows
 * only what the layout declares.
 */
package com.cydelor.youtushop.activity.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseFragment

class YouPayFragment : BaseFragment() {
    override fun initViews(view: View?) {

    }

    override fun initData(view: View?) {

    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // The non-null assertion throws if the inflater passed in is null; the layout is inflated
        // without a parent view.
        return inflater?.inflate(R.layout.fragment_you_pay, null)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Builds a vertical vlayout list from three sections fed through one DelegateAdapter: a banner, a
 * white staggered-grid content section and a yellow footer one screen tall. Vertical scrolling
 * depends on superCanScroll, which the layout manager's listener reads on each check. A scroll
 * listener clears that flag once the llTable view's top reaches 0 inside its parent. onDestroyView
 * resets the flag and the cached llTable, so a recreated view starts out scrollable and looks up
 * its own llTable.
 */
package com.cydelor.youtushop.app2.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cydelor.youtushop.R
import com.cydelor.youtushop.app2.adapter.BannerItem
import com.cydelor.youtushop.app2.adapter.ContentItem
import com.cydelor.youtushop.app2.adapter.FooterItem
import com.cydelor.youtushop.utils.DensityUtil
import com.cydelor.youtushop.utils.DisplayUtils

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.extend.LayoutManagerCanScrollListener
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper

class App2FragmentIndexBack : Fragment(){

    var rootView:View? = null

    /**
     * Only onScrolled sets this to false, and only onDestroyView sets it back to true.
     */
    var superCanScroll = true

    /**
     * Found lazily on the first scroll and cached after that.
     */
    var llTable :LinearLayout? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.app2_fragment_index_back, null)
        val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerView)
        VirtualLayoutManager.VERTICAL
        val layoutManager = VirtualLayoutManager(context!!)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}

            // If llTable is not found it stays null, and the lookup repeats on the next scroll.
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                if (llTable == null) {
                    llTable = if (rootView == null) {
                        null
                    } else rootView!!.findViewById<LinearLayout>(R.id.llTable)
                }
                // llTable 到达顶部后不再允许列表滚动
                if (llTable != null && llTable!!.top == 0) {
                    superCanScroll = false
                }
            }
        })
        layoutManager.setLayoutManagerCanScrollListener(object : LayoutManagerCanScrollListener {
            override fun canScrollVertically(): Boolean {
                return superCanScroll
            }

            // Horizontal scrolling is always refused.
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        })
        recyclerView.layoutManager = layoutManager
        // The list uses its own pool, which keeps up to 10 recycled views of view type 0.
        val viewPool = RecyclerView.RecycledViewPool()
        recyclerView.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 10)
        // The true argument makes sub-adapters share item view types rather than having them
        // remapped for each adapter.
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        recyclerView.adapter = delegateAdapter
        //我的各个item
        val list = java.util.ArrayList<DelegateAdapter.Adapter<*>>()

        //banner布局
        val linearLayoutHelper = LinearLayoutHelper()
        // The order of the adapters in the list is the order of the sections on screen: banner,
        // content, footer.
        list.add(BannerItem(context, linearLayoutHelper))

        //内容文本布局
        val gridLayoutHelper = StaggeredGridLayoutHelper()
        gridLayoutHelper.setBgColor(Color.WHITE)
        list.add(ContentItem(context, gridLayoutHelper))

        val linearLayoutHelper2 = LinearLayoutHelper()
        linearLayoutHelper2.setBgColor(Color.YELLOW)

        //footer
        val dm = DisplayMetrics()
        // If activity is null, dm keeps its zero fields and the footer height becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenHeight = dm.heightPixels
        DisplayUtils.init(context)

        val llHeader = rootView!!.findViewById<View>(R.id.title) as View
        // The footer gets full width and one screen of height, for example 1920 px on a 1080x1920
        // display.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight)
        llHeader.measuredHeight
        DensityUtil.dpToPx(context, 97.0f)
        list.add(FooterItem(context, linearLayoutHelper2, layoutParams))

        delegateAdapter.setAdapters(list)
        return rootView
    }

    /**
     * Resets the state so a recreated view can scroll again and finds its llTable afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        llTable = null
        superCanScroll = true
    }
}

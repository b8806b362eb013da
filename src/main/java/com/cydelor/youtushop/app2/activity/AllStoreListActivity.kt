/*
 * Shows stores grouped by server-supplied categories, one ViewPager page with its own list per
 * category tab. Once a location is known, initData loads the categories and initTable builds one
 * RadioButton per category. populate then creates the matching pages, and getListData fetches each
 * page's stores into the listDatas cache that the list adapters read. Tab button ids, pager
 * positions, adapter indexes and cache keys all use the same category index. This shared index is
 * what keeps the tab strip, the pager and the lists in step. A location event retries the whole
 * load when no location was available at start.
 */
package com.cydelor.youtushop.app2.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.cydelor.youtushop.MyApplication
import com.cydelor.youtushop.R
import com.cydelor.youtushop.app2.base.LightBaseActivity
import com.cydelor.youtushop.app2.widgets.NoDataHintListView
import com.cydelor.youtushop.event.LocationEvent
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreListItemResponse
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreTypeListItemReponse
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.utils.ConstantUtils
import com.cydelor.youtushop.utils.image.ImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_all_store_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllStoreListActivity : LightBaseActivity() {

    /**
     * Read from the launching intent and passed to getStoreTypeList to choose which categories are
     * fetched.
     */
    private var pid: String? = null

    /**
     * Server categories; position i here is also button id i, page i and cache key i.
     */
    private val tabs = ArrayList<StoreTypeListItemReponse>()
    /**
     * Looks up a tab's button by its index (also its view id) so the checked listener can restyle
     * it.
     */
    private val tabsMap = HashMap<Int, RadioButton>()
    private var pagerAdapter = MyPagerAdapter()
    /**
     * Sent as the first getStoreList argument; rbt1 sets 1 and rbt2 sets 2.
     */
    private var sort = 1
    /**
     * A missing key means the tab was never loaded; an empty list means it loaded with no stores.
     */
    private val listDatas = HashMap<Int, List<StoreListItemResponse>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_store_list)
        // Must come before initData so a LocationEvent fired by the started location request
        // reaches locationStatus; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        pid = intent.getStringExtra("pid")
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        ivBack.setOnClickListener { finish() }
        ivSearch.setOnClickListener { }
        // Every check bolds only the chosen tab, but the pager moves only when the button is
        // pressed, so checks made in code from onPageSelected or initTable don't set the page
        // again.
        groupStore.setOnCheckedChangeListener { _, id ->
            if (tabsMap[id]!!.isChecked) {
                allUnChecked()
                tabsMap[id]?.apply { paint?.isFakeBoldText = true }
                if (tabsMap[id]!!.isPressed) {
                    viewPager.setCurrentItem(id, true)
                }
            }
        }
        // Refetches only the visible page with the new sort; the size guard skips this before any
        // categories have arrived, when tabs is empty.
        groupType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbt1 -> sort = 1
                R.id.rbt2 -> sort = 2
            }
            if (viewPager.currentItem < tabs.size) {
                getListData(viewPager.currentItem)
            }
        }

        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Keeps the tab strip on the shown page and loads a tab's stores only the first time
            // it has no cache entry.
            override fun onPageSelected(p0: Int) {
                groupStore.check(p0)
                if (listDatas[p0] == null) {
                    getListData(p0)
                }
            }

        })
    }

    private fun initTable() {
        tabsMap.clear()
        groupStore.removeAllViews()
        // Setting id to i lets the group's checkedId double as the tab and page index.
        for (i in 0 until tabs.size) {
            val view = LayoutInflater.from(this).inflate(R.layout.app2_store_table_readio_btn, null)
            val btn = view as RadioButton
            btn.id = i
            btn.layoutParams = RadioGroup.LayoutParams(resources.getDimension(R.dimen.zpw_dp54).toInt(), RadioGroup.LayoutParams.MATCH_PARENT)
            groupStore.addView(btn)
            tabsMap[i] = btn
        }
        // After a rebuild the current page's tab is restored as bold and checked.
        tabsMap[viewPager.currentItem]?.apply { paint?.isFakeBoldText = true }
        groupStore.check(viewPager.currentItem)
    }

    private fun initData() {
        // Without a location this starts locating and stops; locationStatus calls initData again
        // when locating succeeds.
        if (!ConstantUtils.hasLocation()) {
            MyApplication.getInstance().locationClient.startLocation()
            return
        }
        ApiClient.getInstance()
                .getStoreTypeList(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseResponseBean<List<StoreTypeListItemReponse>>>(this) {
                    override fun onFailure(code: Int, message: String?) {
                        if (message != null) {
                            message.toast()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        "服务器拥挤,请稍后重试".toast()
                    }

                    override fun onSuccess(bean: BaseResponseBean<List<StoreTypeListItemReponse>>?) {
                        // A null or empty category list closes the screen with a toast, as there
                        // would be no tabs to show.
                        if (bean!!.data == null || bean.data.isEmpty()) {
                            finish()
                            "服务器好像开小差了~".toast()
                            return
                        }
                        tabs.clear()
                        tabs.addAll(bean.data)
                        initTable()
                        // Pages and adapters must exist before getListData(0), whose success
                        // handler indexes pagerAdapter.adapters.
                        pagerAdapter.populate(tabs.size)
                        getListData(0)
                    }
                })
    }


    /**
     * The response is stored under the captured index, so a late reply fills its own tab even if
     * another page is now shown; the last argument is always "0".
     */
    private fun getListData(index: Int) {
        ApiClient.getInstance()
                .getStoreList("$sort", "${ConstantUtils.longitude.toDouble()}"
                        , "${ConstantUtils.latitude.toDouble()}"
                        , "${tabs[index].categoryId}"
                        , "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseResponseBean<List<StoreListItemResponse>>>(this) {
                    override fun onSuccess(bean: BaseResponseBean<List<StoreListItemResponse>>?) {
                        val list = bean?.data
                        // Null data is cached as an empty list so the tab counts as loaded and
                        // onPageSelected won't refetch it.
                        if (list == null) listDatas[index] = ArrayList()
                        else listDatas[index] = list
                        pagerAdapter.adapters[index].notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        "服务器拥挤,请稍后重试".toast()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        if (message != null) {
                            message.toast()
                        }
                    }
                })

    }

    private fun allUnChecked() {
        for (i in tabsMap.keys) {
            tabsMap[i]?.apply { paint?.isFakeBoldText = false }
        }
    }

    /**
     * EventBus delivers this on the main thread; states other than SUCCESS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationStatus(status: LocationEvent) {
        if (status.state == LocationEvent.State.SUCCESS) {
            initData()
        }
    }

    /**
     * Member extension so any string inside the activity can be shown as a long toast.
     */
    fun String.toast() {
        Toast.makeText(this@AllStoreListActivity, this, Toast.LENGTH_LONG).show()
    }

    /**
     * Page views are built once in populate and kept in views; instantiateItem and destroyItem
     * only attach and detach them.
     */
    inner class MyPagerAdapter : PagerAdapter() {
        var views = ArrayList<NoDataHintListView>()
        var itemCount = 0
        var adapters = ArrayList<MyListAdapter>()


        override fun getCount(): Int {
            return itemCount
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun getItemPosition(`object`: Any): Int {
            return views.indexOf(`object`)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        // Creates the missing list pages so there is one per tab
        fun populate(count: Int) {
            itemCount = count
            // Creates only the missing pages: the first call with 4 tabs and no views builds 4,
            // each wired to MyListAdapter(i) for tab i.
            val createCount = if (count - views.size < 0) 0 else count - views.size
            for (i in 0 until createCount) {
                val view = NoDataHintListView(this@AllStoreListActivity)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view.overScrollMode = View.OVER_SCROLL_NEVER
                view.dividerHeight = 0
                view.setBackgroundColor(Color.WHITE)
                adapters.add(MyListAdapter(i))
                view.adapter = adapters[i]
                views.add(view)
            }
            // Tells the pager that getCount changed so it lays out the new pages.
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * Reads listDatas[myId] on every call, so notifyDataSetChanged after a cache update is enough
     * to show new data.
     */
    inner class MyListAdapter(var myId: Int) : BaseAdapter() {

        override fun getItem(position: Int): StoreListItemResponse {
            return listDatas[myId]!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            // Reports 0 rows while the tab has no cache entry, so getItem is never reached before
            // loading.
            return if (listDatas[myId] == null) 0
            else listDatas[myId]!!.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val data = getItem(position)
            var view = convertView
            var holder: Holder? = null
            // Standard holder reuse: a new row gets a fresh Holder stored in its tag, and a
            // recycled row gets its Holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(this@AllStoreListActivity).inflate(R.layout.app2_store_list_data_item, null)
                holder = Holder(view)
                view!!.tag = holder
            }
            if (holder == null) {
                holder = view!!.tag as Holder
            }

            // Distances over 1000 are shown divided by 1000 in km, e.g. 2000 gives "2.00 km";
            // others stay in m, e.g. 850 gives "850.0 m", and exactly 1000 still shows "1000.0 m".
            if (data.distance > 1000) {
                holder.distance!!.text = "${DecimalFormat("#.00").format(data.distance / 1000)} km"
            } else {
                holder.distance!!.text = "${DecimalFormat("#.0").format(data.distance)} m"
            }

            holder!!.totalOrder!!.text = "${data.sales}单"
            ImageLoader.load(this@AllStoreListActivity, data.storeLogo, true).into(holder.image!!)
            holder.address!!.text = data.storeAddress
            holder.title!!.text = data.storeName
            // Five star ImageViews; a star is selected while its index is below storeStar, so a
            // rating of 3 selects stars 0 to 2.
            for (i in 0..4) {
                (holder.stars!!.getChildAt(i) as ImageView).isSelected = i < data.storeStar
            }
            return view!!
        }

        /**
         * Looks up the row's child views once when a row is inflated, so recycled rows skip
         * findViewById.
         */
        inner class Holder(view: View) {
            var image: ImageView? = view.findViewById(R.id.ivImg)
            var totalOrder: TextView? = view.findViewById(R.id.tvTotalOrder)
            var address: TextView? = view.findViewById(R.id.tvAddress)
            var distance: TextView? = view.findViewById(R.id.tvDistance)
            var title: TextView? = view.findViewById(R.id.tvTitle)
            var stars: LinearLayout? = view.findViewById(R.id.llStar)
        }

    }


}

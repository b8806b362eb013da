/*
 * Builds a location-based home screen: a header with the location name, search entry, banner
 * carousel, three featured images and five category shortcuts, above a three-tab ViewPager of
 * store lists. Loading starts in onViewCreated through initData, which uses either the coordinates
 * the user picked (stored in the companion by onActivityResult) or the last device location in
 * ConstantUtils. If the device location is not known yet, it starts locating and waits for a
 * LocationEvent posted through EventBus. Each load calls queryData for the current tab. onSuccess
 * fills the header, hands the store list to IndexPagerAdapter and marks the tab in initList, so
 * switching tabs only fetches tabs not loaded yet.
 */
package com.cydelor.youtushop.app2.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.cydelor.youtushop.MyApplication
import com.cydelor.youtushop.R
import com.cydelor.youtushop.activity.web.WebActivity
import com.cydelor.youtushop.adapter.IndexImgScrollPagerAdapter2
import com.cydelor.youtushop.app2.activity.AllStoreListActivity
import com.cydelor.youtushop.app2.activity.SelectAddressActivity
import com.cydelor.youtushop.app2.activity.StoreSearchActivity
import com.cydelor.youtushop.app2.adapter.IndexPagerAdapter
import com.cydelor.youtushop.app2.widgets.IndexNestedScrollView
import com.cydelor.youtushop.event.LocationEvent
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.app2Beans.App2IndexResponse
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.utils.ConstantUtils
import com.cydelor.youtushop.utils.DisplayUtils
import com.cydelor.youtushop.utils.image.ImageLoader
import com.cydelor.youtushop.util.DialogUtil
import com.tmall.ultraviewpager.UltraViewPager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Fragment.requireView() of the support library 28, which this one (27.0.2) does not have yet
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View")

/**
 * Views are looked up once in initView and kept in nullable fields, and most later uses apply !!,
 * so none of them may be touched before onViewCreated has run initView.
 */
class App2FragmentIndex : Fragment() {

    // Location state lives in the companion, so it is shared by every instance and outlives a
    // recreated fragment; onActivityResult writes it and initData reads locationReady to choose
    // the data source.
    companion object {
        //当前定位地址
        var locationAddress: String? = null

        //用户是否已选地址？
        var locationReady = false
        /**
         * Both stay null until an address result arrives; initBySel sends them to the server as
         * text through toString.
         */
        var latitude: Double? = null
        var longitude: Double? = null
    }

    // Inflated in onCreateView; initView and the later lookups through requireView read views from
    // this hierarchy.
    var rootView: View? = null

    var viewPager: ViewPager? = null
    var pagerAdapter: IndexPagerAdapter? = null
    var titleGroup: ConstraintLayout? = null//首页的标题
    var llTable: FrameLayout? = null//表头布局
    var contentScroll: IndexNestedScrollView? = null
    var tvSearch: TextView? = null//搜索按钮
    var imgBannerPager: UltraViewPager? = null//轮播图老哥
    var imgBanerAdapter: IndexImgScrollPagerAdapter2? = null//轮播图老哥对面的老哥
    var bigImg1: ImageView? = null
    var bigImg2: ImageView? = null
    var bigImg3: ImageView? = null
    // Kept in 0..2 by onPageSelected; the same value is sent to the server as the tab index and
    // used to index initList and pagerAdapter.setData.
    var nowPagerIndex = 0//当前是哪个Tab页
    private var loadingProgressDialog: ProgressDialog? = null
    // Saved from contentScroll when the fragment is hidden and scrolled back to when it is shown
    // again.
    var scrollViewTopDistance = 0
    // One flag per tab, set by onSuccess and reset to all false when a new address is chosen, so
    // onPageSelected reloads only tabs whose flag is still false.
    var initList = arrayOf(false, false, false)//记录各tab页是否已加载数据
    // True between onResume and onPause; locationStatus returns at once when it is false, so a
    // location result that arrives while paused does not start a load.
    var isTop: Boolean = true


    // A chosen address takes precedence over the device location. Both branches end in queryData
    // for nowPagerIndex, except when initByDef has no coordinates yet and starts locating instead.
    private fun initData() {
        if (locationReady) {
            initBySel()
            return
        }
        initByDef()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    // The isRegistered check keeps a second onCreateView on the same instance from registering
    // twice, which EventBus rejects with an exception. The dialog is created here because
    // initData, run from onViewCreated, may show it.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        rootView = inflater.inflate(R.layout.app2_fragment_index, container, false)
        loadingProgressDialog = DialogUtil.createProgressDialog(context, "正在定位，请稍后...")
        return rootView
    }

    // The tab headers only move the ViewPager; tab styling and loading follow from the page change
    // listener that initView attaches. initView must run before initData because the query
    // callbacks use the fields it fills.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.flTab1).setOnClickListener {
            viewPager!!.setCurrentItem(0, true)
        }
        view.findViewById<FrameLayout>(R.id.flTab2).setOnClickListener {
            viewPager!!.setCurrentItem(1, true)
        }
        view.findViewById<FrameLayout>(R.id.flTab3).setOnClickListener {
            viewPager!!.setCurrentItem(2, true)
        }
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
        // Request code 1000 is matched in onActivityResult, which also requires result code 200
        // before it applies the chosen address.
        view.findViewById<LinearLayout>(R.id.llGotoSelectAddr).setOnClickListener {
            var intent = Intent(context, SelectAddressActivity::class.java)
            intent.putExtra("defualtAddr", locationAddress)
            startActivityForResult(intent, 1000)
        }
        initView()
        initData()
    }


    /**
     * 接收定位状态的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationStatus(status: LocationEvent) {
        // Hides the dialog shown by initByDef. On success initData runs again, which queries only
        // if ConstantUtils now holds both coordinates and otherwise starts locating once more.
        if (!isTop) return
        loadingProgressDialog?.hide()
        if (status.state == LocationEvent.State.SUCCESS) {
            //成功
            initData()
        } else {
            //失败
            Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show()
        }
    }

    // Unregistering here pairs with the registration in onCreateView; cancel dismisses the dialog
    // if it is still showing.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        loadingProgressDialog?.let {
            it.cancel()
            loadingProgressDialog = null
        }
    }

    // onPause and onResume only toggle isTop, which locationStatus checks.
    override fun onPause() {
        super.onPause()
        isTop=false
    }

    override fun onResume() {
        super.onResume()
        isTop=true
    }

    // Runs when the fragment is hidden or shown without being paused. The scroll offset is read
    // before hiding. On showing, the content's first child takes focus before scrollTo, so the
    // saved offset is restored after the focus change.
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            scrollViewTopDistance = contentScroll!!.scrollY
            super.onHiddenChanged(hidden)
        } else {
            // 在最前端显示 相当于调用了onResume();
            super.onHiddenChanged(hidden)
            //让内容的第一个子View获取焦点
            contentScroll?.getChildAt(0)?.isFocusable = true
            contentScroll?.getChildAt(0)?.isFocusableInTouchMode = true
            contentScroll?.getChildAt(0)?.requestFocus()
            contentScroll?.scrollTo(0, scrollViewTopDistance)
        }
    }

    // Binds the header views, configures the banner, sizes the ViewPager after layout, and
    // installs the tab, refresh and featured-image listeners. It relies on rootView already being
    // inflated.
    private fun initView() {
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(android.R.color.holo_orange_light)
        bigImg1 = rootView?.findViewById<ImageView>(R.id.iv_bigimg1)
        bigImg2 = rootView?.findViewById<ImageView>(R.id.iv_bigimg2)
        bigImg3 = rootView?.findViewById<ImageView>(R.id.iv_bigimg3)
        imgBannerPager = rootView?.findViewById<UltraViewPager>(R.id.imgBaner)
        viewPager = rootView?.findViewById<ViewPager>(R.id.viewPager)
        titleGroup = rootView?.findViewById<ConstraintLayout>(R.id.title) //标题
        llTable = rootView?.findViewById<FrameLayout>(R.id.llTable)
        contentScroll = rootView?.findViewById<IndexNestedScrollView>(R.id.contentScroll)
        tvSearch = rootView?.findViewById<TextView>(R.id.tvSearch)
        tvSearch!!.setOnClickListener {
            //跳转检索页
            startActivity(Intent(context, StoreSearchActivity::class.java))
        }

        // The banner adapter starts empty; onSuccess fills it with image and link lists and then
        // refreshes the pager.
        imgBanerAdapter = IndexImgScrollPagerAdapter2(context)

        imgBannerPager?.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        imgBannerPager?.setAdapter(imgBanerAdapter)
        imgBannerPager?.initIndicator()
        // The indicator radius is 5 dp converted to pixels for the screen density, e.g. 15 px at
        // density 3.0; the indicator takes effect only after build() below.
        imgBannerPager?.getIndicator()?.setOrientation(UltraViewPager.Orientation.HORIZONTAL)?.setNormalColor(Color.LTGRAY)?.setFocusColor(Color.WHITE)?.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt())
        imgBannerPager?.getIndicator()?.setGravity(Gravity.CENTER_HORIZONTAL.or(Gravity.BOTTOM))//设置居中靠下
        imgBannerPager?.getIndicator()?.build();
        // The banner loops endlessly and advances on its own every 2000 ms.
        imgBannerPager?.setInfiniteLoop(true)

        imgBannerPager?.setAutoScroll(2000)//设置自动轮播
        // The store-list adapter receives the outer scroll view and gets its data per tab through
        // setData in onSuccess.
        pagerAdapter = IndexPagerAdapter(context, contentScroll!!)
        viewPager!!.adapter = pagerAdapter
        // After the first layout the ViewPager is given the height left below the header: real
        // screen height minus status bar, title, llTable and the activity's layoutBottom. Example:
        // 1920 - 72 - 150 - 120 - 150 = 1428 px. The host activity must contain a view with id
        // layoutBottom.
        rootView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val point = Point()
                activity?.windowManager?.defaultDisplay?.getRealSize(point)
                var height = point.y - DisplayUtils.getStatusBarHeight(context)
                height = height - titleGroup!!.height//-状态栏高度 -标题栏高度
                height = height - llTable!!.height //-免单专题高度
                height = height - activity!!.findViewById<LinearLayout>(R.id.layoutBottom).height //-底部高度
                var params = viewPager!!.layoutParams
                params.height = height
                viewPager!!.layoutParams = params
                viewPager!!.invalidate()
                //移除你追加进去的监听
                llTable!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Records the new tab, restyles the tab headers, and loads data only when that tab has
            // not been loaded since the last reset.
            override fun onPageSelected(position: Int) {
                nowPagerIndex = position
                tabSelected(position)
                if (!initList[nowPagerIndex]) {
                    initData()
                }
            }
        })
        // A pull-to-refresh reloads the current tab whatever its initList flag is; every query
        // callback clears the spinner again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            //刷新机制
            initData()
        }
        // The target URL is the tag that onSuccess stores on the image. Before data arrives the
        // tag is missing, so the cast gives null and the click does nothing. WebActivity gets the
        // URL inside a nested Bundle under INTENT_BUNDLE.
        bigImg1?.setOnClickListener {
            val bundle = Bundle()
            val url = (it).getTag(R.id.tagId) as? String ?: return@setOnClickListener
            bundle.putString("INTENT_URL", url)
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("INTENT_BUNDLE", bundle)
            startActivity(intent)
        }
        bigImg2?.setOnClickListener {
            val bundle = Bundle()
            val url = (it).getTag(R.id.tagId) as? String ?: return@setOnClickListener
            bundle.putString("INTENT_URL", url)
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("INTENT_BUNDLE", bundle)
            startActivity(intent)
        }
        bigImg3?.setOnClickListener {
            val bundle = Bundle()
            val url = (it).getTag(R.id.tagId) as? String ?: return@setOnClickListener
            bundle.putString("INTENT_URL", url)
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("INTENT_BUNDLE", bundle)
            startActivity(intent)
        }
    }

    // Handles the address picker's result. It sets the companion fields and locationReady, clears
    // every tab's loaded flag and the adapter data, then reloads only the current tab; other tabs
    // load when they are selected.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 200) {
            //更新地址
            requireView().findViewById<TextView>(R.id.tvLocationName).text = data?.getExtras()?.getString("adname")
            latitude = data?.getExtras()?.getDouble("la")
            longitude = data?.getExtras()?.getDouble("lo")
            locationReady = true
            locationAddress = data?.getExtras()?.getString("adname")
            initList = arrayOf(false, false, false)
            pagerAdapter?.clearData()
            initData()
        }
    }

    // Resets all three tab headers to normal weight, centred text at size zpw_dp13, with their
    // indicators hidden. tabSelected depends on this reset to undo the previous highlight.
    fun clearTabStatus() {
        val tv1 = requireView().findViewById<TextView>(R.id.tvTab1)
        tv1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        val tv2 = requireView().findViewById<TextView>(R.id.tvTab2)
        tv2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        val tv3 = requireView().findViewById<TextView>(R.id.tvTab3)
        tv3.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        val tvParams1 = tv1.layoutParams as FrameLayout.LayoutParams
        tvParams1.gravity = Gravity.CENTER
        val tvParams2 = tv2.layoutParams as FrameLayout.LayoutParams
        tvParams2.gravity = Gravity.CENTER
        val tvParams3 = tv3.layoutParams as FrameLayout.LayoutParams
        tvParams3.gravity = Gravity.CENTER
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp13))
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp13))
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp13))
        requireView().findViewById<View>(R.id.tabView1).visibility = View.GONE
        requireView().findViewById<View>(R.id.tabView2).visibility = View.GONE
        requireView().findViewById<View>(R.id.tabView3).visibility = View.GONE
    }

    // Highlights one tab after the reset: bold text, size zpw_dp17, horizontal-only gravity and a
    // visible indicator. A position outside 0..2 leaves all three tabs in the reset state.
    fun tabSelected(position: Int) {
        clearTabStatus()
        if (position == 0) {
            val tv = requireView().findViewById<TextView>(R.id.tvTab1)
            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val tvParams = tv.layoutParams as FrameLayout.LayoutParams
            tvParams.gravity = Gravity.CENTER_HORIZONTAL
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp17))
            requireView().findViewById<View>(R.id.tabView1).visibility = View.VISIBLE
        } else if (position == 1) {
            val tv = requireView().findViewById<TextView>(R.id.tvTab2)
            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val tvParams = tv.layoutParams as FrameLayout.LayoutParams
            tvParams.gravity = Gravity.CENTER_HORIZONTAL
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp17))
            requireView().findViewById<View>(R.id.tabView2).visibility = View.VISIBLE
        } else if (position == 2) {
            val tv = requireView().findViewById<TextView>(R.id.tvTab3)
            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val tvParams = tv.layoutParams as FrameLayout.LayoutParams
            tvParams.gravity = Gravity.CENTER_HORIZONTAL
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.zpw_dp17))
            requireView().findViewById<View>(R.id.tabView3).visibility = View.VISIBLE
        }
    }

    // The request runs on the IO scheduler and its callbacks run on the main thread, where they
    // update views; the fragment itself is passed to ApiCallback.
    private fun queryData(index: String, localLatitude: String, localLongitude: String) {
        ApiClient.getInstance().getIndexData(index, localLatitude, localLongitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseResponseBean<App2IndexResponse>>(this) {
                    override fun onSuccess(t: BaseResponseBean<App2IndexResponse>?) {
                        // Uses nowPagerIndex as it stands when the response arrives, not the index
                        // the request was sent with; the store list below is stored under the same
                        // index.
                        initList[nowPagerIndex] = true
                        val bannerImgUrls: MutableList<String> = mutableListOf()
                        val bannerUrls: MutableList<String> = mutableListOf()
                        // Builds two index-aligned lists, so banner image i opens link i.
                        // refresh() makes the pager take up the new lists.
                        t!!.data?.banner!!.let {
                            for (aid in it) {
                                bannerImgUrls.add(aid.image)
                                bannerUrls.add(aid.url)
                            }
                            imgBanerAdapter?.setImageUrls(bannerImgUrls)
                            imgBanerAdapter?.setLinkUrls(bannerUrls)
                            imgBannerPager?.refresh()
                        }

                        // Needs at least three entries; entries 0 to 2 go to bigImg1 to bigImg3,
                        // and each URL is stored as a view tag for the click listeners set in
                        // initView.
                        t.data?.tag!!.let {
                            val context = this@App2FragmentIndex.context!!
                            ImageLoader.load(context, it[0].image, true).into(bigImg1!!)
                            ImageLoader.load(context, it[1].image, true).into(bigImg2!!)
                            ImageLoader.load(context, it[2].image, true).into(bigImg3!!)
                            bigImg1?.setTag(R.id.tagId, it[0].url)
                            bigImg2?.setTag(R.id.tagId, it[1].url)
                            bigImg3?.setTag(R.id.tagId, it[2].url)
                        }


                        //行业分类
                        t.data?.industryCate!!.let {
                            // Needs at least five categories; entry i fills text, image and click
                            // target i+1.
                            requireView().findViewById<TextView>(R.id.tvCate1).text = it[0].categoryName
                            requireView().findViewById<TextView>(R.id.tvCate2).text = it[1].categoryName
                            requireView().findViewById<TextView>(R.id.tvCate3).text = it[2].categoryName
                            requireView().findViewById<TextView>(R.id.tvCate4).text = it[3].categoryName
                            requireView().findViewById<TextView>(R.id.tvCate5).text = it[4].categoryName
                            ImageLoader.load(this@App2FragmentIndex.context!!, it[0].categoryImage, true).into(requireView().findViewById<ImageView>(R.id.ivCate1))
                            ImageLoader.load(this@App2FragmentIndex.context!!, it[1].categoryImage, true).into(requireView().findViewById<ImageView>(R.id.ivCate2))
                            ImageLoader.load(this@App2FragmentIndex.context!!, it[2].categoryImage, true).into(requireView().findViewById<ImageView>(R.id.ivCate3))
                            ImageLoader.load(this@App2FragmentIndex.context!!, it[3].categoryImage, true).into(requireView().findViewById<ImageView>(R.id.ivCate4))
                            ImageLoader.load(this@App2FragmentIndex.context!!, it[4].categoryImage, true).into(requireView().findViewById<ImageView>(R.id.ivCate5))
                            // The category id travels as the row's tag. Inside the click lambda,
                            // `it` is the clicked view, so the tag is read back and passed to
                            // AllStoreListActivity as "pid".
                            requireView().findViewById<LinearLayout>(R.id.llCate1).tag = it[0].categoryId
                            requireView().findViewById<LinearLayout>(R.id.llCate1).setOnClickListener {
                                //进行跳转
                                val intent = Intent(this@App2FragmentIndex.context, AllStoreListActivity::class.java)
                                intent.putExtra("pid", it.tag.toString())
                                startActivity(intent)
                            }
                            requireView().findViewById<LinearLayout>(R.id.llCate2).tag = it[1].categoryId
                            requireView().findViewById<LinearLayout>(R.id.llCate2).setOnClickListener {
                                //进行跳转
                                val intent = Intent(this@App2FragmentIndex.context, AllStoreListActivity::class.java)
                                intent.putExtra("pid", it.tag.toString())
                                startActivity(intent)
                            }
                            requireView().findViewById<LinearLayout>(R.id.llCate3).tag = it[2].categoryId
                            requireView().findViewById<LinearLayout>(R.id.llCate3).setOnClickListener {
                                //进行跳转
                                val intent = Intent(this@App2FragmentIndex.context, AllStoreListActivity::class.java)
                                intent.putExtra("pid", it.tag.toString())
                                startActivity(intent)
                            }
                            requireView().findViewById<LinearLayout>(R.id.llCate4).tag = it[3].categoryId
                            requireView().findViewById<LinearLayout>(R.id.llCate4).setOnClickListener {
                                //进行跳转
                                val intent = Intent(this@App2FragmentIndex.context, AllStoreListActivity::class.java)
                                intent.putExtra("pid", it.tag.toString())
                                startActivity(intent)
                            }
                            requireView().findViewById<LinearLayout>(R.id.llCate5).tag = it[4].categoryId
                            requireView().findViewById<LinearLayout>(R.id.llCate5).setOnClickListener {
                                //进行跳转
                                val intent = Intent(this@App2FragmentIndex.context, AllStoreListActivity::class.java)
                                intent.putExtra("pid", it.tag.toString())
                                startActivity(intent)
                            }
                        }


                        //列表数据
                        pagerAdapter!!.setData(nowPagerIndex, t.data?.store, false)
                        // Stops the pull-to-refresh spinner once the header and list have been
                        // filled.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                    // Errors only stop the spinner and print the trace; server-reported failures
                    // below also show the message as a toast.
                    override fun onError(e: Throwable?) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        e?.printStackTrace()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        Toast.makeText(this@App2FragmentIndex.context, msg, Toast.LENGTH_SHORT).show()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                })
    }

    // Without both device coordinates it starts the application's location client and shows the
    // waiting dialog; locationStatus continues when the LocationEvent arrives. Otherwise it shows
    // a place name and queries with those coordinates.
    private fun initByDef() {
        if (ConstantUtils.latitude == null || ConstantUtils.longitude == null) {
            val app = MyApplication.getInstance()
            app.locationClient.startLocation()
            loadingProgressDialog?.show()
        } else {
            // The label falls back from aoiName to poiName to description. Example: an empty
            // aoiName and a non-empty poiName show the poiName.
            if (!TextUtils.isEmpty(ConstantUtils.lastLocation.aoiName)) {
                requireView().findViewById<TextView>(R.id.tvLocationName).text = ConstantUtils.lastLocation.aoiName
            } else if (!TextUtils.isEmpty(ConstantUtils.lastLocation.poiName)) {
                requireView().findViewById<TextView>(R.id.tvLocationName).text = ConstantUtils.lastLocation.poiName
            } else {
                requireView().findViewById<TextView>(R.id.tvLocationName).text = ConstantUtils.lastLocation.description
            }
            queryData(nowPagerIndex.toString(), ConstantUtils.latitude!!.toString(), ConstantUtils.longitude!!.toString())
        }
    }

    /**
     * 展示用户选择的地址
     */
    private fun initBySel() {
        // Shows the name of the chosen address and queries the current tab with the coordinates
        // saved by onActivityResult.
        requireView().findViewById<TextView>(R.id.tvLocationName).text = locationAddress
        queryData(nowPagerIndex.toString(), latitude.toString(), longitude.toString())
    }
}

/*
 * Shows the shopping cart as a pull-to-refresh list with one row per store, each row holding that
 * store's products. Users tick products for checkout, or for deletion while the edit bar is
 * visible. `reqData` fills `datas`, and the adapter draws each store row and rebuilds its product
 * views from it. Two parallel maps, keyed by storeId and then productId, hold the checkout ticks
 * and the edit ticks, and `isEditing` decides which one every read and write uses. Checkout sends
 * the ticked cartIds to `modifyCartIds` and opens the returned URL in a web view; delete sends the
 * ticked productIds and then reloads the cart.
 */
package com.cydelor.youtushop.app2.fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.cydelor.youtushop.R
import com.cydelor.youtushop.activity.web.CommWebView
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.app2Beans.ModifyCartIdsResponse
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreCartIndexResponse

import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.LogUtils
import com.cydelor.youtushop.utils.image.ImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.app2_fragment_shop_car.*

import org.json.JSONArray

/**
 * Implements the swipe listener itself, so a pull-to-refresh goes straight to `onRefresh`.
 */
class App2FragmentShopCar : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * True while the bottom edit bar is visible. It decides which selection map
     * `judgeChildAllSelected`, the 3-argument `setAllChildSelectedState`, the child tap handlers
     * and the tick icons use. It also switches the pay buttons to their disabled backgrounds.
     */
    var isEditing = false
    /**
     * Created in `initView`, and null until then, which is why calls on it go through `?.`.
     */
    var adapter: MyAdapter? = null

    //数据初始化
    var isInitData = false

    //商铺数据
    val datas = ArrayList<StoreCartIndexResponse>()

    /**
     * 商铺是否被选择
     */
    val storeSelectedState = HashMap<String, HashMap<String, Boolean>>()

    /**
     * 编辑中的商铺是否被选择
     */
    val editSelectedState = HashMap<String, HashMap<String, Boolean>>()

    /**
     * Walks every store's edit map and joins each productId whose flag is true, resetting that
     * flag to false as it goes. Example: store A has p1=true and p2=false, and store B has
     * p3=true; the builder becomes "p1,p3,". Writing to an existing key does not change the map's
     * structure, so the key iteration is not disturbed.
     */
    private fun deleteGoods() {
        val stringBuffer = StringBuilder()
        for (storeeditSelectedStateItem in editSelectedState.keys) {
            for (childMap in editSelectedState[storeeditSelectedStateItem]!!.keys) {
                editSelectedState[storeeditSelectedStateItem]!![childMap]?.let {
                    if (it) {
                        stringBuffer.append(childMap)
                        stringBuffer.append(",")
                        // The flag is cleared here, before the request is sent, whatever the
                        // request's outcome turns out to be.
                        editSelectedState[storeeditSelectedStateItem]!![childMap] = false
                    }
                }
            }
        }
        // An empty builder means nothing was ticked. Returning here also keeps the substring below
        // from being called with a length of -1.
        if (stringBuffer.isEmpty()) {
            Toast.makeText(context, "请选择要删除的商品", Toast.LENGTH_LONG).show()
            return
        }

        // The substring drops the trailing comma, so "p1,p3," is sent as "p1,p3".
        ApiClient.getInstance().deleteCartGoods(
            stringBuffer.substring(0, stringBuffer.length - 1)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<BaseResponseBean<String>>(this) {
                override fun onSuccess(bean: BaseResponseBean<String>?) {
                    // On success the whole cart is fetched again. The selection maps keep their
                    // entries by id across the reload.
                    reqData()
                }

                override fun onFailure(i: Int, message: String?) {
                    Toast.makeText(this@App2FragmentShopCar.context, message, Toast.LENGTH_LONG).show()
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }
            })
    }

    /**
     * Called from `onViewCreated`, because the synthetic view properties need the inflated layout.
     */
    private fun initView() {
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light)
        adapter = MyAdapter()
        listView?.adapter = adapter
        // The bar's visibility is flipped first. The label and `isEditing` below are then both
        // derived from the new visibility, so this order must be kept.
        tvEdit?.setOnClickListener {
            consBottomBar?.apply {
                //正常状态下布局编辑完成按钮时应当显示编辑选项并变为取消按钮；反之为正常状态
                visibility = if (consBottomBar != null && consBottomBar.visibility == View.GONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Once the bar is hidden again the label returns to edit; while the bar is shown it
            // reads cancel.
            tvEdit?.text =
                when (consBottomBar != null && (consBottomBar.visibility == View.GONE)) {
                    true -> {
                        "编辑"
                    }
                    else -> {
                        "取消"
                    }
                }

            // If `consBottomBar` is null, the safe call yields null, which is not GONE, so
            // `isEditing` becomes true.
            isEditing = consBottomBar?.visibility != View.GONE
            adapter?.notifyDataSetChanged()

            // On entering edit mode, the select-all icon shows selected only if every store is
            // fully ticked in the edit map. With an empty `datas` the loop never runs,
            // `isAllSelected` stays true, and the selected icon is shown.
            if (isEditing) {
                //如果全选则修改背景设置为选中，反之为未选中，循环遍历编辑选中状态
                //如果编辑中某个状态为未选中则全部选中取消
                var isAllSelected = true

                // Stops at the first store that has any product not ticked.
                for (cartIndexResponse in datas) {
                    if (!judgeChildAllSelected(
                            cartIndexResponse.storeInfo.storeId,
                            cartIndexResponse.productList
                        )
                    ) {
                        isAllSelected = false
                        break
                    }
                }

                if (isAllSelected) {
                    ivSelectedAll.setImageBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_selected
                        )
                    )
                } else {
                    ivSelectedAll.setImageBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_unselected
                        )
                    )
                }
            } else {
                // On leaving edit mode, every store's edit ticks are cleared. The explicit
                // `isEdit=true` overload is used because `isEditing` is already false here, and
                // the 3-argument overload would clear the checkout map instead.
                for (cartIndexResponse in datas) {
                    setAllChildSelectedState(
                        true,
                        cartIndexResponse.storeInfo.storeId,
                        cartIndexResponse.productList,
                        false
                    )
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // Select-all sets every product to true in whichever map `isEditing` picks. It never
        // toggles them back off, and it always shows the selected icon.
        llSelectedAll.setOnClickListener {
            for (cartIndexResponse in datas) {
                setAllChildSelectedState(
                    cartIndexResponse.storeInfo.storeId,
                    cartIndexResponse.productList,
                    true
                )
                adapter?.notifyDataSetChanged()
            }
            ivSelectedAll.setImageBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_selected
                )
            )
        }

        // Deletion goes through `deleteGoods`, which reads only the edit map.
        btnDelete.setOnClickListener {
            deleteGoods()
        }
    }

    /**
     * A pull-to-refresh does a full reload; the spinner is stopped in every callback branch of
     * `reqData`.
     */
    override fun onRefresh() {
        reqData()
    }

    /**
     * Fetches the grouped cart and replaces `datas` wholesale. Within this class it is called on
     * refresh, after a successful delete, and on the first time the fragment is shown.
     */
    fun reqData() {
        ApiClient.getInstance().getStoreCartIndex()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ApiCallback<BaseResponseBean<List<StoreCartIndexResponse>>>(this@App2FragmentShopCar) {
                override fun onSuccess(bean: BaseResponseBean<List<StoreCartIndexResponse>>?) {
                    // Set on any success, even when the data is null, so `onHiddenChanged` will
                    // not fetch again after that.
                    isInitData = true
                    datas.clear()
                    // A null payload leaves the list empty, because `datas` was already cleared
                    // above.
                    if (bean?.data == null) {
                        adapter?.notifyDataSetChanged()
                        swipeRefreshLayout.isRefreshing = false
                        return
                    }

                    datas.addAll(bean.data)

                    adapter?.notifyDataSetChanged()
                    swipeRefreshLayout.isRefreshing = false
                }

                // A transport error keeps the list that is already shown and only stops the
                // spinner.
                override fun onError(e: Throwable?) {
                    swipeRefreshLayout.isRefreshing = false
                    e?.printStackTrace()
                }

                // A failure reported by the server empties the list and shows its message.
                override fun onFailure(i: Int, s: String?) {
                    datas.clear()
                    adapter?.notifyDataSetChanged()
                    Toast.makeText(this@App2FragmentShopCar.context, s, Toast.LENGTH_LONG).show()
                    swipeRefreshLayout.isRefreshing = false
                }
            })
    }


    /**
     * Loading starts when the fragment becomes visible through show/hide, and only until one load
     * has succeeded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!isInitData) {
                reqData()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.app2_fragment_shop_car, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Lets callbacks show a message with `"text".toast()`, using the fragment's context.
     */
    fun String.toast() {
        Toast.makeText(context, this, Toast.LENGTH_LONG).show()
    }

    /**
     * Binds one list row per entry in `datas`; the item id is simply the row position.
     */
    inner class MyAdapter : BaseAdapter() {
        override fun getItem(position: Int): StoreCartIndexResponse {
            return datas[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var itemView = convertView
            val tempData = datas[position]

            // Creates the store's two inner maps the first time its row is bound. `createChild`,
            // `setAllChildSelectedState` and the icon code all dereference these maps with `!!`,
            // so this step must come first.
            if (storeSelectedState[tempData.storeInfo.storeId] == null) {
                storeSelectedState[tempData.storeInfo.storeId] = hashMapOf()
            }

            if (editSelectedState[tempData.storeInfo.storeId] == null) {
                editSelectedState[tempData.storeInfo.storeId] = hashMapOf()
            }

            // A recycled row reuses the Holder kept in its tag. `tempData` is reassigned on every
            // bind so the listeners act on the store now shown.
            val holderItem: Holder?
            holderItem = if (itemView == null) {
                itemView = LayoutInflater.from(context)
                    .inflate(R.layout.app2_shop_car_list_item, null)
                Holder(itemView, tempData).apply {
                    itemView.tag = this
                }
            } else {
                itemView.tag as Holder?
            }
            holderItem?.tempData = tempData

            // Tapping the store header clears all of its products if every one is already ticked
            // in the current map; otherwise it ticks them all. Example: 2 of 3 ticked gives
            // `judgeChildAllSelected` false, so all 3 are set to true.
            holderItem?.FlclickGroup?.setOnClickListener {
                val judgeChildAllSelected = judgeChildAllSelected(
                    holderItem.tempData.storeInfo.storeId,
                    holderItem.tempData.productList
                )
                setAllChildSelectedState(
                    holderItem.tempData.storeInfo.storeId,
                    holderItem.tempData.productList,
                    !judgeChildAllSelected
                )
                notifyDataSetChanged()
            }

            holderItem?.tvTitle?.text = tempData.storeInfo.storeName

            holderItem?.tvTotalMoney?.text = "¥ ${tempData.extendInfo.totalAmount}"

            // Rebuilds the product rows on every bind, so ticks and amounts always reflect the
            // current maps and data.
            holderItem?.createChild(tempData.storeInfo.storeId, tempData.productList)

            // The header icon is ticked only when every product is ticked; a store with no
            // products counts as fully ticked.
            holderItem?.ivSelector?.apply {
                val judgeChildAllSelected = judgeChildAllSelected(
                    holderItem.tempData.storeInfo.storeId,
                    holderItem.tempData.productList
                )
                setImageBitmap(
                    if (judgeChildAllSelected) {
                        BitmapFactory.decodeResource(
                            this@App2FragmentShopCar.resources,
                            R.mipmap.ic_selected
                        )
                    } else {
                        BitmapFactory.decodeResource(
                            this@App2FragmentShopCar.resources,
                            R.mipmap.ic_unselected
                        )
                    }
                )
            }

            // Only the backgrounds change here; the click listener below is attached in either
            // mode.
            if (isEditing) {
                holderItem?.llGoPay?.apply {
                    setBackgroundResource(R.drawable.pay_combination_btn_disable)
                }
                holderItem?.tvGoPay?.apply {
                    setBackgroundResource(R.drawable.pay_combination_right_btn_disable)
                }
            } else {
                holderItem?.llGoPay?.apply {
                    setBackgroundResource(R.drawable.pay_combination_btn)
                }
                holderItem?.tvGoPay?.apply {
                    setBackgroundResource(R.drawable.pay_combination_right_btn)
                }
            }

            // The store bean is put in the tag so the listener reads the data bound to this row,
            // not data captured from an earlier bind.
            holderItem?.llGoPay?.apply {
                tag = tempData
            }
            // Checkout gathers the cartIds, not the productIds, of this store's products that are
            // true in the checkout map. It reads that map even while editing.
            holderItem?.llGoPay?.setOnClickListener {
                val bean = it.tag as StoreCartIndexResponse
                val jsonArray = JSONArray()
                for (productListBean in bean.productList) {
                    storeSelectedState[bean.storeInfo.storeId]?.get(productListBean.productId)
                        ?.let {
                            if (storeSelectedState[bean.storeInfo.storeId]!![productListBean.productId]!!) {
                                jsonArray.put(productListBean.cartId)
                            }
                        }
                }

                // With nothing ticked it stops here, which also keeps `modifyCartIds` from
                // receiving an empty array.
                if (jsonArray.length() == 0) {
                    "请选择要购买的商品".toast()
                    return@setOnClickListener
                }

                LogUtils.log("即将支付${jsonArray.length()}个商品，分别为：$jsonArray")
                modifyCartIds(jsonArray)
            }

            // By this point `itemView` is either the recycled view or the one just inflated, so it
            // is not null.
            return itemView!!
        }


        /**
         * Caches the store row's views along with a pool of product views that is reused by index
         * across binds.
         */
        inner class Holder(
            v: View,
            var tempData: StoreCartIndexResponse
        ) {
            /**
             * The pool grows to the largest product count this row has shown and is never trimmed.
             */
            var views: ArrayList<ChildHolder> = ArrayList()

            //顶部选择组
            var llTitleGroup: LinearLayout? = v.findViewById(R.id.llInfoTitle)

            //标题
            var tvTitle: TextView? = v.findViewById(R.id.tvTitle)
            var ivSelector: ImageView? = v.findViewById(R.id.ivSelector)
            var tvPostage: TextView? = v.findViewById(R.id.tvPostage)
            var tvFullReduction: TextView? = v.findViewById(R.id.tvFullReduction)
            var tvTotalMoney: TextView? = v.findViewById(R.id.tvTotalMoney)

            //底部支付组
            var llGoPay: LinearLayout? = v.findViewById(R.id.llGoPay)
            var llChildGroup: LinearLayout? = v.findViewById(R.id.llChildGroup)
            var tvGoPay: TextView? = v.findViewById(R.id.tvGoPay)

            //整体点击父布局，影响到每一部分内容
            var FlclickGroup: FrameLayout? = v.findViewById(R.id.FlclickGroup)

            //绑定商品
            fun createChild(storeId: String, cs: List<StoreCartIndexResponse.ProductListBean>?) {
                // Detaches every product view first; pooled views are then attached again in
                // order.
                llChildGroup?.removeAllViews()
                if (cs.isNullOrEmpty())
                    return

                for ((index, itemdata) in cs.withIndex()) {
                    val itemHolder: ChildHolder
                    // An index past the end of the pool inflates a new product view. Example: with
                    // a pool of size 2, index 2 gives 1 < 2, so a new view is created.
                    if (views.size - 1 < index) {
                        itemHolder = ChildHolder(
                            storeId, itemdata.productId, index, LayoutInflater.from(
                                context
                            ).inflate(R.layout.app2_shop_car_list_item_goods, null) as LinearLayout
                        )
                        views.add(itemHolder)
                    } else {
                        itemHolder = views[index]
                    }
                    // The first time a product is seen, it starts unticked in both maps. The check
                    // reads only the checkout map; the icon code below relies on both entries
                    // existing.
                    if (storeSelectedState[storeId]!![itemdata.productId] == null) {
                        editSelectedState[storeId]!![itemdata.productId] = false
                        storeSelectedState[storeId]!![itemdata.productId] = false
                    }
                    // A tap flips the flag in the map chosen by `isEditing` at tap time, treating
                    // a missing entry as false, then redraws the whole list.
                    itemHolder.flClickGroup?.setOnClickListener {
                        var lastState: Boolean
                        if (isEditing) {
                            lastState =
                                if (editSelectedState[storeId]!![itemdata.productId] != null) {
                                    editSelectedState[storeId]!![itemdata.productId]!!
                                } else {
                                    false
                                }
                            editSelectedState[storeId]!![itemdata.productId] = !lastState
                        } else {
                            lastState =
                                if (storeSelectedState[storeId]!![itemdata.productId] != null) {
                                    storeSelectedState[storeId]!![itemdata.productId]!!
                                } else {
                                    false
                                }
                            storeSelectedState[storeId]!![itemdata.productId] = !lastState
                        }

                        notifyDataSetChanged()
                    }

                    // Loads the product image into the pooled view.
                    ImageLoader.load(this@App2FragmentShopCar, itemdata.productImage, true)
                        .into(itemHolder.ivGoodsImg!!)

                    itemHolder.tvGoodsTitle?.text = itemdata.productName

                    itemHolder.tvNum?.text = "×${itemdata.productNum}"

                    itemHolder.tvTotalMoney?.text = "¥ ${itemdata.productTotal}"

                    // Attaching the pooled view again is allowed because `removeAllViews` detached
                    // it above.
                    llChildGroup?.addView(itemHolder.v)

                    // Shows the tick icon from the map that matches the current mode.
                    itemHolder.ivSelector?.apply {
                        if (isEditing) {
                            val isSelected = editSelectedState[storeId]!![itemdata.productId]!!
                            setImageBitmap(
                                if (isSelected) {
                                    BitmapFactory.decodeResource(
                                        this@App2FragmentShopCar.resources,
                                        R.mipmap.ic_selected
                                    )
                                } else {
                                    BitmapFactory.decodeResource(
                                        this@App2FragmentShopCar.resources,
                                        R.mipmap.ic_unselected
                                    )
                                }
                            )
                        } else {
                            val isSelected = storeSelectedState[storeId]!![itemdata.productId]!!
                            setImageBitmap(
                                if (isSelected) {
                                    BitmapFactory.decodeResource(
                                        this@App2FragmentShopCar.resources,
                                        R.mipmap.ic_selected
                                    )
                                } else {
                                    BitmapFactory.decodeResource(
                                        this@App2FragmentShopCar.resources,
                                        R.mipmap.ic_unselected
                                    )
                                }
                            )
                        }
                    }
                }

            }

            /**
             * Holds the views of one product row. The tap handler and the icon use the storeId and
             * product captured in `createChild`, not these fields, which keep the values from when
             * the view was first made.
             */
            inner class ChildHolder(
                var storeId: String,
                var goodsId: String,
                //在TItle中的位置
                var position: Int,
                var v: LinearLayout
            ) {

                var consGroup: ConstraintLayout? = v.findViewById(R.id.consGroup)
                var ivSelector: ImageView? = v.findViewById(R.id.ivSelector)
                var ivGoodsImg: ImageView? = v.findViewById(R.id.ivGoodsImg)
                var tvGoodsTitle: TextView? = v.findViewById(R.id.tvGoodsTitle)
                var tvNum: TextView? = v.findViewById(R.id.tvNum)
                var tvTotalMoney: TextView? = v.findViewById(R.id.tvTotalMoney)
                var flClickGroup: FrameLayout? = v.findViewById(R.id.flClickGroup)
            }
        }
    }

    /**
     * Returns true only if every product's flag in the current mode's map is exactly true. A
     * missing store map or a missing entry counts as unticked, and an empty list returns true.
     */
    fun judgeChildAllSelected(
        storeId: String,
        childDatas: List<StoreCartIndexResponse.ProductListBean>
    ): Boolean {
        if (isEditing) {
            for (childData in childDatas) {
                if (editSelectedState[storeId]?.get(childData.productId) != true) {
                    return false
                }
            }

        } else {
            for (childData in childDatas) {
                if (storeSelectedState[storeId]?.get(childData.productId) != true) {
                    return false
                }
            }
        }
        return true
    }

    //设置组件全选状态
    fun setAllChildSelectedState(
        storeId: String,
        childDatas: List<StoreCartIndexResponse.ProductListBean>,
        state: Boolean
    ) {
        // Applies the state to the map that the current `isEditing` picks.
        setAllChildSelectedState(isEditing, storeId, childDatas, state)
    }

    /**
     * 设置子元素选择状态
     * isEdit 是否在编辑状态
     */
    fun setAllChildSelectedState(
        isEdit: Boolean,
        storeId: String,
        childDatas: List<StoreCartIndexResponse.ProductListBean>,
        state: Boolean
    ) {
        // Writes the same state for every product of the store. The inner map must already exist,
        // which `getView` ensures for any store it has bound.
        if (isEdit) {
            for (childData in childDatas) {
                editSelectedState[storeId]!![childData.productId] = state
            }
        } else {
            for (childData in childDatas) {
                storeSelectedState[storeId]!![childData.productId] = state
            }
        }

    }

    /**
     * When login is required and the user is not logged in, it opens the login flow and returns
     * without starting the web page. Otherwise it packs url, title and the title flag into a
     * bundle under "INTENT_BUNDLE".
     */
    private fun goWebView(isNeedLogin: Boolean, isTitle: Boolean, url: String, title: String) {
        if (isNeedLogin) {
            if (!CommonUtils.isLogin()) {
                CommonUtils.goLogin(false, true)
                return
            }
        }
        val mbBundle = Bundle()
        mbBundle.putString("url", url)
        mbBundle.putString("title", title)
        mbBundle.putBoolean("istitle", isTitle)
        val intent = Intent(
            context,
            CommWebView::class.java
        )
        intent.putExtra("INTENT_BUNDLE", mbBundle)
        startActivity(intent)
    }

    /**
     * 修改购物车id
     * 结算
     */
    private fun modifyCartIds(
        jsonArray: JSONArray
    ) {
        // Joins the cartIds with commas and then drops the last comma. Example: [11, 12] gives
        // "11,12," and then "11,12". The caller makes sure the array is not empty.
        val stringBuffer = StringBuilder()
        for (idx in 0 until jsonArray.length()) {
            stringBuffer.append(jsonArray.getString(idx))
            stringBuffer.append(",")
        }
        val data = stringBuffer.substring(0, stringBuffer.length - 1)
        ApiClient.getInstance().modifyCartIds(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ApiCallback<BaseResponseBean<ModifyCartIdsResponse>>(this@App2FragmentShopCar) {
                override fun onSuccess(bean: BaseResponseBean<ModifyCartIdsResponse>?) {
                    // Opens the returned checkout URL in the web view with login required and the
                    // title hidden.
                    goWebView(true, false, bean?.data?.cartToUrl!!, "支付详情")
                }

                override fun onFailure(i: Int, message: String?) {
                    message?.toast()
                }

                // A transport error shows a generic message instead of the exception text.
                override fun onError(e: Throwable?) {
                    "服务器开小差了~".toast()
                    e?.printStackTrace()
                }

            })
    }
}

/*
 * Shows a pull-to-refresh list of coupons for a given amount and returns the one the user taps to
 * the calling screen. onCreate reads the amount and any preselected coupon id from the intent,
 * then starts initData. initData fills the shared datas list, and MyAdapter draws from that list.
 * MyAdapter highlights the row whose id matches selectedId. A tap updates selectedId, sets a
 * result and finishes the activity.
 */
package com.cydelor.youtushop.activity.coupon

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cydelor.youtushop.MyApplication
import com.cydelor.youtushop.R
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.CouponListResponse

import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.util.CommUtil
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_select_coupon.*

/**
 * 选择优惠券
 */
class SelectCouponActivity: AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    // Id of the highlighted coupon; -1 means none is selected. getView compares each row's id
    // against it.
    private var selectedId: Int = -1
    // Comes from the EXTRA_AMOUNT extra and is passed unchanged to every getCouponList request.
    private var amount: String?=null
    private var adapter: MyAdapter? = null
    // Backing list shared by the adapter and the click listener, so a list position indexes
    // straight into it.
    private val datas = ArrayList<CouponListResponse>()
    // Runs the request on the io scheduler and handles the result on the main thread. Every
    // outcome turns off the refresh spinner, so a failed load never leaves it spinning.
    private fun initData(){
        ApiClient.getInstance().getCouponList(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseResponseBean<List<CouponListResponse>>>(this@SelectCouponActivity) {
                    override fun onError(e: Throwable?) {
                        swipeRefreshLayout.isRefreshing = false
                        e?.printStackTrace()
                        toast("网络拥堵")
                    }

                    override fun onFailure(errcode: Int, msg: String?) {
                        swipeRefreshLayout.isRefreshing = false
                        if (msg != null) {
                            toast(msg)
                        }
                    }

                    // Non-empty data replaces the whole list. Null or empty data leaves the
                    // previous rows on screen and only shows a message.
                    override fun onSuccess(t: BaseResponseBean<List<CouponListResponse>>?) {
                        if(!CommUtil.isEmpty(t?.data)){
                            swipeRefreshLayout.isRefreshing = false
                            datas.clear()
                            datas.addAll(t?.data!!)
                            adapter?.notifyDataSetChanged()
                        }else{
                            swipeRefreshLayout.isRefreshing = false
                            MyApplication.showToast("没有数据，请退出重试")
                        }
                    }
                })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_coupon)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light)
        ivBack.setOnClickListener {
            finish()
        }
        adapter = MyAdapter()
        listView.adapter = adapter
        // The extras are read before initData because the request needs amount.
        amount = intent.getStringExtra(EXTRA_AMOUNT)
        selectedId = intent.getIntExtra(EXTRA_SELECTED, -1)
        // A swipe would show the spinner itself, but the first load is started from code, so it
        // has to be turned on by hand.
        swipeRefreshLayout.isRefreshing = true
        initData()
        // Tapping toggles the choice. With selectedId 5, tapping coupon 5 resets it to -1 and
        // returns no "coupon" extra. Tapping coupon 7 returns coupon 7. In both cases the activity
        // finishes with result code 200, so the caller reads a missing extra as a cleared choice.
        listView.setOnItemClickListener { adapterView, view, i, l ->
            var selectedCoupon: CouponListResponse? = datas[i]
            // 再次点击已选中的券则取消选择
            if(selectedId == datas[i].id){
                selectedId = -1
                selectedCoupon = null
                adapter?.notifyDataSetChanged()
            }else{
                selectedId = datas[i].id
                adapter?.notifyDataSetChanged()
            }
            val intent = Intent()
            if (selectedCoupon!=null){
                intent.putExtra("coupon", selectedCoupon)
            }
            setResult(200, intent)
            finish()
        }
    }
    // A pull reruns the same request with the same amount.
    override fun onRefresh() {
        initData()
    }

    private fun toast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show()
    }
    // Intent keys the caller uses to pass the order amount and the preselected coupon id.
    companion object {
        const val EXTRA_AMOUNT = "amount"
        const val EXTRA_SELECTED = "selected"
    }

    // Reads datas directly, so notifyDataSetChanged must follow every change to that list.
    inner class MyAdapter: BaseAdapter(){
        override fun getCount(): Int = datas.size

        override fun getItem(p0: Int): CouponListResponse = datas[p0]

        override fun getItemId(p0: Int): Long = p0.toLong()

        /**
         * A newly inflated row stores its Holder in the view tag, and a recycled row gets its
         * Holder back from that tag. The background is set on every call because a recycled row
         * still carries the previous row's state.
         */
        override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View? {
            val couponListResponse = datas[p0]
            var holder : Holder? = null
            var view = p1
            if(view == null){
                 view = LayoutInflater.from(this@SelectCouponActivity).inflate(R.layout.item_coupon,null)
                holder = Holder(view)
                view.tag = holder
            }
            if(holder == null){
                holder = view!!.tag as Holder
            }
            holder.amountView!!.text = couponListResponse.couponAmount
            holder.titleView!!.text = couponListResponse.couponName
            holder.dateView!!.text = "此券有效期至${couponListResponse.couponExpireTime}"
            if (couponListResponse.id==selectedId) {
                holder.rootLayout?.setBackgroundResource(R.drawable.coupon_item_bg_selected)
            }else{
                holder.rootLayout?.setBackgroundResource(R.drawable.coupon_item_bg_unselected)
            }
            // Types 0 to 3 each load their own icon. Any other type loads nothing, so the
            // ImageView keeps whatever it showed before.
            when(couponListResponse.couponType){
                0 -> Glide.with(this@SelectCouponActivity).asDrawable().load(R.drawable.pic_dianpu).into(holder.iconView!!)
                1 -> Glide.with(this@SelectCouponActivity).asDrawable().load(R.drawable.pic_feiyoupin).into(holder.iconView!!)
                2 -> Glide.with(this@SelectCouponActivity).asDrawable().load(R.drawable.pic_youpin).into(holder.iconView!!)
                3 -> Glide.with(this@SelectCouponActivity).asDrawable().load(R.drawable.pic_quanpin).into(holder.iconView!!)
            }
            return view
        }

    }

    // Looks up the row's child views once, when the row is inflated.
    inner class Holder(var rootView: View){
        var amountView: TextView? = rootView.findViewById(R.id.tvMoney)
        var titleView: TextView? = rootView.findViewById(R.id.tvCouponTitle)
        var dateView: TextView? = rootView.findViewById(R.id.tvDate)
        var iconView: ImageView? = rootView.findViewById(R.id.ivJB)
        var rootLayout: ConstraintLayout? = rootView.findViewById(R.id.consRoot)
    }
}

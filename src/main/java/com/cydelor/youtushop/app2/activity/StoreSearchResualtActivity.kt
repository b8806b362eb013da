/*
 * Shows store search results for a query passed in the intent extra "content", and searches again
 * on pull-to-refresh, on the confirm button or on the keyboard search or Enter action. Every
 * search goes through queryData. When a location is known, it sends latitude, longitude and the
 * query to searchStore and fills the adapter on the main thread. When no location is known, it
 * starts locating and waits for a LocationEvent delivered through EventBus to locationStatus,
 * which calls queryData again on success. Registration in onCreate and unregistration in onDestroy
 * limit those events to the lifetime of this activity, and the content field carries the current
 * query between all these paths.
 */
package com.cydelor.youtushop.app2.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast

import com.cydelor.youtushop.MyApplication
import com.cydelor.youtushop.R
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.app2.adapter.SearchResualtAdapter
import com.cydelor.youtushop.app2.base.LightBaseActivity
import com.cydelor.youtushop.app2.fragments.App2FragmentIndex
import com.cydelor.youtushop.event.LocationEvent
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.app2Beans.SearchResponseBean
import com.cydelor.youtushop.utils.ConstantUtils
import com.cydelor.youtushop.util.DialogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_store_search_resualt.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoreSearchResualtActivity : LightBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var adapter: SearchResualtAdapter? = null

    private var loadingProgressDialog: ProgressDialog? = null

    /**
     * Current query, set first from the intent by initData and then by gotoResult with the trimmed
     * edit text; every queryData call reads it.
     */
    private var content: String = ""

    /**
     * Called after initView in onCreate because queryData needs the progress dialog and the
     * refresh layout already set up.
     */
    private fun initData() {
        content = intent.getStringExtra("content")
        findViewById<EditText>(R.id.editContent).setText(content)
        // Puts the cursor after the prefilled text, so "tea" sets selection 3; empty text skips
        // this.
        if(content != "")
            findViewById<EditText>(R.id.editContent).setSelection(content.length)
        queryData()
    }


    private fun initView() {
        // Shown only while queryData waits for a location; locationStatus hides it and onDestroy
        // cancels it.
        loadingProgressDialog = DialogUtil.createProgressDialog(this, "正在定位，请稍后...")
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light)
        ivBack.setOnClickListener {
            finish()
        }
        adapter = SearchResualtAdapter(this)
        listView.adapter = adapter
        editContent.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // The clear icon is visible whenever the box holds at least one character, spaces
            // included.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence!!.isNotEmpty()) {
                    ivContentClear.visibility = View.VISIBLE
                } else {
                    ivContentClear.visibility = View.GONE
                }
            }
        })
        ivContentClear.setOnClickListener {
            editContent.setText("")
        }
        tvConfirm.setOnClickListener {
            gotoResult()
        }
        // Either the IME search action or a hardware Enter key starts a search; returning false
        // still lets the default editor handling run.
        editContent.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                gotoResult()
            }
            false
        }
    }

    private fun queryData() {
        // 还没有位置时先发起定位，定位结果在 locationStatus 中处理
        if (!App2FragmentIndex.locationReady && (ConstantUtils.latitude == null || ConstantUtils.longitude == null)) {
            val application = MyApplication.getInstance()
            application.locationClient.startLocation()
            loadingProgressDialog?.show()
            return
        }
        swipeRefreshLayout.isRefreshing = true
        // Both coordinates come from the same source, App2FragmentIndex when locationReady is set
        // and ConstantUtils otherwise, and they are sent as strings with content. The request runs
        // on the io scheduler and the callbacks run on the main thread, where views can be
        // touched.
        ApiClient.getInstance()
                .searchStore(if (App2FragmentIndex.locationReady) App2FragmentIndex.latitude.toString() else ConstantUtils.latitude!!.toString(),
                        if (App2FragmentIndex.locationReady) App2FragmentIndex.longitude.toString() else ConstantUtils.longitude!!.toString(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseResponseBean<MutableList<SearchResponseBean>>>(this) {
                    // The data may be null and is passed to the adapter as it is; all three
                    // callbacks stop the refresh spinner.
                    override fun onSuccess(baseResponseBean: BaseResponseBean<MutableList<SearchResponseBean>>?) {
                        adapter?.setData(baseResponseBean?.data)
                        swipeRefreshLayout.isRefreshing = false
                    }

                    // Shows the message from the failure callback as a long toast.
                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        Toast.makeText(this@StoreSearchResualtActivity, errorMsg, Toast.LENGTH_LONG).show()
                        swipeRefreshLayout.isRefreshing = false

                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        swipeRefreshLayout.isRefreshing = false


                    }
                })
    }

    override fun onRefresh() {
        queryData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_search_resualt)
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        loadingProgressDialog?.let {
            it.cancel()
            loadingProgressDialog = null
        }
    }

    /**
     * Blank or whitespace-only input only shows a toast and leaves content unchanged. Otherwise
     * the trimmed text, for example "  milk " becoming "milk", becomes the query. The search is
     * started and the word is saved through StoreSearchActivity.saveSearchWord without waiting for
     * the results.
     */
    fun gotoResult() {
        if (TextUtils.isEmpty(editContent.text.trim())) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show()
            return
        } else {
            content = editContent.text.trim().toString()
            queryData()
            StoreSearchActivity.saveSearchWord(this, content)
        }
    }

    /**
     * Delivered on the main thread. On success, queryData checks the location again before
     * searching; on failure a short toast appears and nothing is retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationStatus(status: LocationEvent) {
        loadingProgressDialog?.hide()
        if (status.state == LocationEvent.State.SUCCESS) {
            queryData()
        } else {
            Toast.makeText(this, "定位失败,请重新尝试", Toast.LENGTH_SHORT).show()
        }
    }
}

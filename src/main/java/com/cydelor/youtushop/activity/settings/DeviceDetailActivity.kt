/*
 * Detail screen for one device: initData reads the int extra id, asks ApiClient for that device's
 * details on an io thread and handles the reply on the main thread. An ApiCallback bound to this
 * activity routes the outcome: success fills the device name, last login time and version text
 * views, failure shows the server message as a toast, and an error is ignored.
 */
package com.cydelor.youtushop.activity.settings

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.widget.TextView
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.EquipmentBean

class DeviceDetailActivity : BaseActivity() {

    override fun initContentView() {
        setContentView(R.layout.activity_device_detail)
    }

    override fun initViews() {
        setTitleText("设备详情")
        showBackIcon()
    }

    override fun initData() {
        // A missing id extra falls back to 0, and that 0 is still sent in the request.
        val id = intent.getIntExtra("id",0)
        ApiClient.getInstance().equipmentDetail(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object :
                    ApiCallback<BaseResponseBean<EquipmentBean>?>(this) {
                    override fun onSuccess(r: BaseResponseBean<EquipmentBean>?) {
                        // A reply without data only shows a toast and leaves the three text views
                        // untouched.
                        if (r?.data == null) {
                            showToast("没有数据")
                            return
                        } else {
                            findViewById<TextView>(R.id.deviceNameTv).setText(r?.data?.equipment)
                            findViewById<TextView>(R.id.lastLoginTimeTv).setText(r?.data?.lastLoginTime)
                            findViewById<TextView>(R.id.versionTv).setText(r?.data?.version)


                        }
                    }

                    override fun onError(e: Throwable?) {

                    }

                    override fun onFailure(code: Int, msg: String?) {
                        showToast(msg)
                    }

                })
    }

}

/*
 * Shows the record returned by getIdCardInfo and offers to unbind it. initData calls getInfo,
 * which fills the name, sex, birthday, number and validity views and loads the two card images on
 * success. The unbind button goes through the confirmation dialog in showHint to unbind, which
 * sets result code 101 and finishes. Both requests pass the argument 1 to the API client.
 */
package com.cydelor.youtushop.activity.CAuth

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.dialog.ConfirmDialog
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.IDCardInfoResponseBean
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.utils.image.ImageLoader

class ShowIDCardInfoActivity : BaseActivity() {

    fun getInfo() {
        // The work runs on the io scheduler while the callbacks come back on the main thread, so
        // the views can be set inside onSuccess.
        ApiClient.getInstance().getIdCardInfo(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                ApiCallback<BaseResponseBean<IDCardInfoResponseBean>>(this@ShowIDCardInfoActivity) {
                override fun onSuccess(resp: BaseResponseBean<IDCardInfoResponseBean>?) {
                    // When the response carries no data, the activity finishes at once, and every
                    // data!! read below depends on this guard.
                    if (null == resp?.data) {
                        this@ShowIDCardInfoActivity.finish()
                        return
                    }
                    (findViewById(R.id.tvName) as TextView).text = resp.data!!.member_realname
                    (findViewById(R.id.tvSex) as TextView).text = resp.data!!.member_sex
                    (findViewById(R.id.tvBirthday) as TextView).text = resp.data!!.member_birthday
                    (findViewById(R.id.tvIDCard) as TextView).text = resp.data!!.member_idcard
                    (findViewById(R.id.tvValidity) as TextView).text = resp.data!!.member_endtime
                    // member_cardon goes to ivPicA and member_cardoff to ivPicB, each loaded with
                    // the flag set to true.
                    ImageLoader.load(
                        this@ShowIDCardInfoActivity,
                        resp.data!!.member_cardon,
                        true
                    )
                        .into(findViewById(R.id.ivPicA) as ImageView)
                    ImageLoader.load(
                        this@ShowIDCardInfoActivity,
                        resp.data!!.member_cardoff,
                        true
                    )
                        .into(findViewById(R.id.ivPicB) as ImageView)
                }

                // A thrown error is only logged, so nothing is shown to the user and the screen
                // keeps its default contents.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                // Only the message is toasted, and the failure code is ignored.
                override fun onFailure(code: Int, message: String?) {
                    Toast.makeText(this@ShowIDCardInfoActivity, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    fun showHint() {
        ConfirmDialog(
            this,
            object : DialogInterface.OnClickListener {
                // Any button cancels the dialog. Only the positive button calls unbind, so
                // dismissing sends no request.
                override fun onClick(dialog: DialogInterface, buttonId: Int) {
                    if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                        unbind()
                    }
                    dialog.cancel()
                }
            },
            "确定要解除绑定？", "取消", "确定"
        )
            .show()
    }

    fun unbind() {
        // The argument 1 matches the one getInfo sends.
        ApiClient.getInstance().unbindCard(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiCallback<BaseResponseBean<String>>(this@ShowIDCardInfoActivity) {
                override fun onSuccess(resp: BaseResponseBean<String>?) {
                    Toast.makeText(
                        this@ShowIDCardInfoActivity,
                        this@ShowIDCardInfoActivity.getString(R.string.unbind_success),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The result code 101 is set ahead of finish and only on success, so the
                    // caller can tell a completed unbind apart from a plain back press.
                    setResult(101)
                    finish()
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onFailure(code: Int, message: String?) {
                    Toast.makeText(this@ShowIDCardInfoActivity, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun initContentView() {
        setContentView(R.layout.activity_show_idcard_info)
    }

    override fun initViews() {
        this.setTitleText(getText(R.string.idcard_info).toString())
        this.setBackIcon(R.drawable.ic_back)
        // Pressing unbind only opens the confirmation, so the request is never sent without a
        // second tap.
        findViewById<Button>(R.id.btnUnbind)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showHint()
                }
            })
    }

    override fun initData() {
        getInfo()
    }
}

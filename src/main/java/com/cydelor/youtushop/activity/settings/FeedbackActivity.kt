/*
 * Feedback form: tapping the submit button runs submit, which rejects blank input with a toast and
 * otherwise posts the text through ApiClient.feedback. The request runs on an io thread, and its
 * result reaches an ApiCallback on the main thread; on success it shows a toast and closes the
 * screen, on failure it shows the returned message, and on error it prints the stack trace.
 */
package com.cydelor.youtushop.activity.settings

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean

class FeedbackActivity : BaseActivity() {

    override fun initData() {
    }

    override fun initContentView() {
        setContentView(R.layout.activity_feedback_v3)
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.editContent).text
        // Trimming before the check makes input of only whitespace count as empty, so three spaces
        // is rejected; the text sent below is read again without trimming.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, getString(R.string.please_input_content), Toast.LENGTH_SHORT).show()
            return
        }
        ApiClient.getInstance()
            .feedback(findViewById<EditText>(R.id.editContent).text.toString())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : ApiCallback<BaseResponseBean<String?>?>(this) {
                override fun onSuccess(r: BaseResponseBean<String?>?) {
                    Toast.makeText(this@FeedbackActivity, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onFailure(code: Int, msg: String?) {
                    Toast.makeText(this@FeedbackActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun initViews() {
        setTitleText(getText(R.string.user_feedback).toString())
        setLeftImage(R.drawable.ic_back)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
    }

}

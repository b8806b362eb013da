/*
 * About screen where each settings row opens a web page, a policy page or the update check, and
 * initData writes the installed version name into the version text. Every web row goes through
 * goWebView, which packs url, title and istitle into a Bundle and passes it to openActivity with
 * CommWebView as the target.
 */
package com.cydelor.youtushop.activity.settings

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.cydelor.youtushop.R
import com.cydelor.youtushop.activity.update.UpdateCenter
import com.cydelor.youtushop.activity.web.CommWebView
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.constant.D

class AboutUsActivity : BaseActivity() {

    /**
     * 软件更新
     */
    private fun checkUpdate() {
        // Delegates to UpdateCenter, passing this activity as the context.
        UpdateCenter.checkUpdate(this)
    }

    /**
     * Every caller here passes false and an empty title, so only the url differs between rows; the
     * Bundle keys are the lowercase strings url, title and istitle.
     */
    private fun goWebView(isTitle: Boolean, url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        bundle.putBoolean("istitle", isTitle)
        openActivity(CommWebView::class.java, bundle)
    }

    override fun initContentView() {
        setContentView(R.layout.activity_about_us)
    }

    override fun initViews() {
        setTitleText(getText(R.string.about_utoo).toString())
        setLeftImage(R.drawable.ic_back)
        findViewById<ConstraintLayout>(R.id.consServer).setOnClickListener {
            goWebView(
                false, "http://m.shop.example/tmpl/clause.html", ""
            )
        }
        findViewById<ConstraintLayout>(R.id.consMzsm).setOnClickListener {
            goWebView(
                false, "http://m.shop.example/tmpl/statement.html", ""
            )
        }

        // 用户协议
        findViewById<ConstraintLayout>(R.id.userAgreementLayout).setOnClickListener {
            goWebView(false, D.PRO_SERVICE, "")
        }

        // 隐私政策
        findViewById<ConstraintLayout>(R.id.privacyPolicyLayout).setOnClickListener {
            goWebView(false, D.PRO_PRIVACY, "")
        }

        // 软件更新
        findViewById<ConstraintLayout>(R.id.checkUpdateLayout).setOnClickListener {
            checkUpdate()
        }
    }

    override fun initData() {
        // Looks up this app's own package; flags 0 asks for no extra fields, and a
        // NameNotFoundException is only printed, which leaves the version text as the layout set
        // it.
        val packageManager: PackageManager = packageManager
        var packInfo: PackageInfo? = null
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0)
            val versionTv: TextView = findViewById(R.id.tvVersion)
            versionTv.text = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}

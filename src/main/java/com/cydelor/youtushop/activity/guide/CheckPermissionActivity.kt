/*
 * Gates the app's start on five runtime permissions (coarse and fine location, phone state,
 * external storage write and read) and on location services being on, then routes to the next
 * screen. initViews checks the permissions first; if all are held it goes straight to intentNext,
 * otherwise it wires the consent screen, whose agree button requests them through
 * PermissionHelper. intentNext opens the system location settings with request code 123 while
 * location is off, and onActivityResult calls intentNext again for that code. Once location is on,
 * it starts MyDownloadService, opens the guide, main or login screen and finishes this activity.
 */
package com.cydelor.youtushop.activity.guide

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.cydelor.youtushop.MyApplication
import com.cydelor.youtushop.R
import com.cydelor.youtushop.activity.login.LoginActivity
import com.cydelor.youtushop.activity.main.MainActivity
import com.cydelor.youtushop.activity.web.CommWebView
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.constant.D
import com.cydelor.youtushop.data.SettingSP
import com.cydelor.youtushop.server.MyDownloadService
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.LocationUtils
import com.cydelor.youtushop.utils.PermissionHelper
import com.cydelor.youtushop.utils.PermissionSettingHelper
import com.cydelor.youtushop.widget.PopupWindowCheckPermission
import com.cydelor.youtushop.widget.PopupWindowViewInvoiceApplySuccess

class CheckPermissionActivity : BaseActivity() {

    /**
     * Only read in onResume, where it is refreshed if non-null.
     */
    private var checkPermissionPop: PopupWindowCheckPermission? = null
    private var notAgreeDialog: PopupWindowViewInvoiceApplySuccess? = null

    override fun initContentView() {
        setContentView(R.layout.activity_check_permission)
    }

    override fun initViews() {
        // The early return skips all the button wiring below, so this screen is never used when
        // every permission is already held.
        if (checkPermission()) {
            intentNext()
            return
        }
        findViewById<TextView>(R.id.warningTv).text = "为了给您提供优质、精准的服务\n示例应用需要向您申请以下权限："
        findViewById<Button>(R.id.notAgreeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A new popup is built on each tap and replaces the previous reference; its result
                // listener ignores the code it receives.
                notAgreeDialog = PopupWindowViewInvoiceApplySuccess(
                    this@CheckPermissionActivity,
                    findViewById<LinearLayout>(R.id.root),
                    object : PopupWindowViewInvoiceApplySuccess.OnResultListener {
                        override fun onResult(code: Int) {
                        }
                    })
                notAgreeDialog!!.setTitleVisibility(View.GONE)
                notAgreeDialog!!.setContent("示例应用仅会将您的信息用于提供服务或改善服务体验，我们将保护您的信息安全。")
                notAgreeDialog!!.setButtonBackground(R.drawable.bg_orange_gradient)
                notAgreeDialog!!.setButtonTextColor(
                    ContextCompat.getColor(
                        this@CheckPermissionActivity,
                        R.color.white
                    )
                )
                notAgreeDialog!!.setCancelTextColor(
                    ContextCompat.getColor(
                        this@CheckPermissionActivity,
                        R.color.gray
                    )
                )
            }
        })
        findViewById<Button>(R.id.agreeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Checked again at tap time because the permissions may have been granted since
                // initViews ran, for example from the settings page.
                if (!checkPermission()) {
                    PermissionHelper.with(this@CheckPermissionActivity)
                        .permissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .callback(object : PermissionHelper.Callback {
                            override fun onGranted() {
                                intentNext()
                            }

                            // Every denial shows the toast; only a code of 1 also opens the
                            // permission settings page through PermissionSettingHelper.
                            override fun onDenied(code: Int) {
                                MyApplication.showToast("请开启必要的权限")
                                if (code == 1) {
                                    PermissionSettingHelper(this@CheckPermissionActivity).open()
                                }
                            }

                        })
                        .request()
                } else {
                    intentNext()
                }
            }
        })
        findViewById<TextView>(R.id.userAgreementTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                goWebView(
                    false,
                    D.PRO_SERVICE,
                    ""
                )
            }
        })
        findViewById<TextView>(R.id.privacyPolicyTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                goWebView(
                    false,
                    D.PRO_PRIVACY,
                    ""
                )
            }
        })
    }

    /**
     * Packs the page address, title and title flag under the keys "url", "title" and "istitle" and
     * opens CommWebView with them; both callers pass false and an empty title.
     */
    private fun goWebView(isTitle: Boolean, url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        bundle.putBoolean("istitle", isTitle)
        openActivity(CommWebView::class.java, bundle)
    }

    /**
     * Can run more than once, from initViews, the agree button, a grant callback and each return
     * from the location settings.
     */
    private fun intentNext() {
        // 获取gps状态
        LocationUtils.init(this.applicationContext)
        // The first-run flag defaults to true and the stored version to 0, so a fresh install
        // always reaches the guide. With a stored version of 3 and a current version of 4 the
        // guide is also shown, since 4 > 3.
        val isFirstIn = SettingSP.getInstance().getBoolean("IS_FIRST_IN", true)
        val versionCode = SettingSP.getInstance().getInt("VERSION_CODE", 0)
        val currentVersion: Int = CommonUtils.getVersionCode(this)
        // While location is off nothing else runs, so the service is not started and no screen is
        // opened until the settings screen returns with code 123.
        if (LocationUtils.getStatus() == LocationUtils.STATUS_OFF) {
            this@CheckPermissionActivity.showToast("请开启位置服务")
            startActivityForResult(
                Intent("android.settings.LOCATION_SOURCE_SETTINGS"),
                123
            )
        } else {
            //启动后台服务
            val intent1 = Intent(
                this@CheckPermissionActivity,
                MyDownloadService::class.java
            )
            startService(intent1)
            // Either a first run or a newer app version than the one stored sends the user to the
            // guide instead of the login check.
            if (isFirstIn || currentVersion > versionCode) {
                launchActivity(GuideViewActivity::class.java)
            } else {
                // 如果！=false,则是已登录状态
                if (CommonUtils.isLogin()) {
                    openActivity(MainActivity::class.java, null)
                    finish()
                } else {
                    openActivity(LoginActivity::class.java, null)
                    finish()
                }
            }
            // Reached on every branch once location is on, so this activity never stays behind the
            // opened screen.
            finish()
        }
    }

    /**
     * Returns true only when all five permissions are granted; the list must match the one
     * requested by the agree button, or a permission asked for but not checked here (or the
     * reverse) would change when the screen is skipped.
     */
    private fun checkPermission(): Boolean {
        val a1 = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val a2 = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val a4 = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        val a3 = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val a5 = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return a1 && a2 && a4 && a3 && a5
    }

    override fun onResume() {
        super.onResume()
        if (checkPermissionPop != null) {
            checkPermissionPop!!.refresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored because intentNext reads the location status itself and sends
        // the user back to settings if it is still off.
        if (requestCode == 123) {
            intentNext()
        }
    }

    override fun initData() {}
}

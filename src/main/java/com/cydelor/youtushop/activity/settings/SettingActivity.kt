/*
 * Settings screen that wires each row to an action. Logging out and clearing the cache each go
 * through a ConfirmDialog whose listener acts only on the positive button, while the other rows
 * open activities. The cache row's size label is filled in initData and recomputed right after
 * DataCleanManager.cleanFolder empties cacheDir, so it shows what remains after clearing. The
 * companion logout can be called from any Context and ends on a fresh LoginActivity task.
 */
package com.cydelor.youtushop.activity.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.widget.Button
import android.widget.TextView
import com.cydelor.youtushop.R
import com.cydelor.youtushop.activity.login.ForgetPwdActivity
import com.cydelor.youtushop.activity.login.LoginActivity
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.data.SettingSP
import com.cydelor.youtushop.dialog.ConfirmDialog
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.DataCleanManager

class SettingActivity : BaseActivity() {
    companion object {
        /**
         * Resets session state before leaving: stored preferences are cleared through CommonUtils
         * and the MAIN_FRAGMENT_POP_STATUS entry is overwritten with an empty string, both before
         * LoginActivity starts.
         */
        fun logout(context: Context){
            CommonUtils.clearSharedPreferences(context)
            SettingSP.getInstance().putString("MAIN_FRAGMENT_POP_STATUS", "")
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK lets this start from a non-Activity Context, and together with CLEAR_TASK
            // every activity in the existing task is finished, so Back cannot return to the
            // screens left behind.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
    override fun initContentView() {
        setContentView(R.layout.activity_setting_v3)
    }

    override fun initData() {
        findViewById<Button>(R.id.loginOut).setOnClickListener {
            ConfirmDialog(this,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (which == DialogInterface.BUTTON_POSITIVE){
                                SettingActivity.logout(this@SettingActivity)
                            }
                            // Runs for either button, so the dialog closes whether or not the user
                            // confirmed.
                            dialog.cancel()
                        }
                    },
                "确定要退出登录吗？", "取消", "确定"
            ).show()
        }
        findViewById<TextView>(R.id.tvChache).text = DataCleanManager.getCacheSize(cacheDir)
    }

    override fun initViews() {
        setTitleText(getText(R.string.setting).toString())
        setBackIcon(R.drawable.ic_back)
        findViewById<ConstraintLayout>(R.id.consCache).setOnClickListener {
            ConfirmDialog(this, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (which==DialogInterface.BUTTON_POSITIVE){
                        DataCleanManager.cleanFolder(cacheDir)
                        // Recomputed after cleaning so the label shows what is left in cacheDir.
                        findViewById<TextView>(R.id.tvChache).text = DataCleanManager.getCacheSize(cacheDir)
                    }
                    dialog.cancel()
                }
            }, "确定要清除所有缓存数据？这有可能会导致更多的流量消耗", "取消", "确定").show()
        }
        findViewById<ConstraintLayout>(R.id.deviceManage).setOnClickListener {
            startActivity(Intent(this, DeviceManageActivity::class.java))
        }
        findViewById<ConstraintLayout>(R.id.consAlterPassword).setOnClickListener {
            val intent = Intent(this, ForgetPwdActivity::class.java)
            // The isAlter extra is set to true only at this entry point within this file.
            intent.putExtra("isAlter", true)
            startActivity(intent)
        }
        findViewById<ConstraintLayout>(R.id.consFeedback).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        findViewById<ConstraintLayout>(R.id.consAboutUS).setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
    }
}

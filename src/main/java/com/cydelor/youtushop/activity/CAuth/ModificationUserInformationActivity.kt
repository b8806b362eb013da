/*
 * Edits the signed-in user's profile: requestData loads the current profile into the views and
 * records baseline values, and pickers and dialogs stage new values in the temp fields. On save,
 * confirm collects only changed or newly picked fields into one map. If an avatar was picked, it
 * compresses and uploads the image first, then swaps the local path in the map for the uploaded
 * file id before calling updateUserInfo. An avatar pick runs checkPermission, then the
 * picture-source dialog, then onActivityResult, which stores the chosen path in tempHeadPath.
 * Click handlers dereference dialogs with !!, so initData must have built them before initViews'
 * listeners fire.
 */
package com.cydelor.youtushop.activity.CAuth

import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.Toast
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.dialogs.SelectEducationBackgroundDialod
import com.cydelor.youtushop.dialogs.SelectorGetPictureFunDialog
import com.cydelor.youtushop.dialogs.SelectorSexDialog
import com.cydelor.youtushop.event.UserInfoUpdateEvent
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.UploadFileResponesBean
import com.cydelor.youtushop.httpV2.beans.UserInfoResponseBean
import com.cydelor.youtushop.mylibrary.utils.DatePickerUteils
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.UriUtils
import com.cydelor.youtushop.utils.ImagePicker
import com.cydelor.youtushop.util.StringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_modification_user_information.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ModificationUserInformationActivity : BaseActivity() {
    /**
     * Built in initContentView with a callback that returns false.
     */
    private var handler: Handler? = null
    /**
     * Staged values below stay null until the user picks something; confirm sends only the ones
     * that are non-empty.
     */
    private var tempBirthday: String? = null
    /**
     * Local file path of the newly chosen avatar, set in onActivityResult from either the camera
     * or the album.
     */
    private var tempHeadPath: String? = null
    private var tempHeadId: String? = null
    private var tempEducation: String? = null
    private var datePicker: DatePickerUteils? = null
    private var selectSexDialog: SelectorSexDialog? = null
    private var selectorPicDialog: SelectorGetPictureFunDialog? = null
    /**
     * Output path returned by ImagePicker.openCamera, kept until the camera result arrives, when
     * it becomes tempHeadPath.
     */
    private var tempUseCameraPath: String? = null
    var selectEducationDialog: SelectEducationBackgroundDialod? = null
    /**
     * -1 means the sex was not changed; the sex dialog sets it to 1 or 2, and that number is sent
     * as a string.
     */
    private var tempSex = -1
    /**
     * Baselines filled by requestData, with an empty string when the server has none, so an
     * untouched empty field compares equal and is not sent.
     */
    private var oldNickname = ""
    private var oldEmail = ""
    private var oldJob = ""

    /**
     * Opens the picture-source dialog only when camera, write and read storage are all granted;
     * otherwise it asks for all three under the REQUEST_CAMERA code and continues in
     * onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showSelectReadPicFunDialog()
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf<String>(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE),
                ImagePicker.REQUEST_CAMERA)
        }
    }

    /**
     * Builds the update map from fields that differ from the loaded baselines or were staged by a
     * picker, validates it, then runs upload and update as one Rx chain.
     */
    private fun confirm() {
        val map = HashMap<String, Any>()
        // Counts added entries, so it always equals map.size; zero means there is nothing to save.
        var count = 0
        if (!TextUtils.isEmpty(tempHeadPath)) {
            map["avatar"] = tempHeadPath!!
            count++
        }
        // Text fields are compared with the requestData baselines, so retyping the same nickname
        // adds nothing.
        if (oldNickname != editNickname.text.toString()) {
            map["nickname"] = editNickname.text.toString()
            count++
        }
        if (oldJob != etJob.text.toString()) {
            map["occupation"] = etJob.text.toString()
            count++
        }
        if (!TextUtils.isEmpty(tempBirthday)) {
            map["birthday"] = tempBirthday!!
            count++
        }
        if (!TextUtils.isEmpty(tempEducation)) {
            map["education"] = tempEducation!!
            count++
        }
        if (tempSex != -1) {
            map["sex"] = tempSex.toString()
            count++
        }
        if (oldEmail != editEmail.text.toString()) {
            map["email"] = editEmail.text.toString()
            count++
        }
        // Returns with a toast before any network call when nothing changed.
        if (count == 0) {
            Toast.makeText(this, "资料未修改", Toast.LENGTH_SHORT).show()
            return
        }
        // The email is validated only when it changed, since only then is it in the map.
        if (map["email"] != null && !StringUtil.isEmail(map["email"] as String)) {
            Toast.makeText(this, "邮箱号格式不正确", Toast.LENGTH_SHORT).show()
            return
        }
        // The same map object flows through both flatMaps, so writes to t in the first step are
        // seen as map in the second.
        Observable.just(map)
            .observeOn(Schedulers.io())
            // Compress and upload the new avatar first, if one was picked
            .flatMap(object : Function<HashMap<String, Any>, Observable<BaseResponseBean<UploadFileResponesBean>>> {
                @Throws(IOException::class)
                override fun apply(t: HashMap<String, Any>): Observable<BaseResponseBean<UploadFileResponesBean>> {
                    val observable: Observable<BaseResponseBean<UploadFileResponesBean>>
                    // With no avatar a placeholder response is emitted, so the second step still
                    // runs and handles a plain profile update.
                    if (t["avatar"] != null) {
                        // Luban's get() compresses synchronously and may throw IOException, which
                        // is why apply declares @Throws and runs on the io scheduler.
                        val files: List<File> = Luban.with(this@ModificationUserInformationActivity)
                            .load(t["avatar"] as String?)
                            .get()
                        val mediaType = MediaType.parse("image/jpg")
                        val avatarReqBody: RequestBody = RequestBody.create(mediaType, files[0])
                        val imgFile: MultipartBody.Part =
                            MultipartBody.Part.createFormData("imgFile", files[0].name, avatarReqBody)
                        // Replaces the original path with the compressed copy's path so the next
                        // step deletes the copy, not the user's picture.
                        t["avatar"] = files[0].path
                        observable =
                            ApiClient.getInstance().uploadFile(CommonUtils.getToken(), imgFile)
                    } else {
                        observable = Observable.just(BaseResponseBean<UploadFileResponesBean>())
                    }
                    return observable
                }
            })
            .observeOn(Schedulers.io())
            // After an upload the local files are removed and the uploaded file id is sent as the avatar
            .flatMap(object : Function<BaseResponseBean<UploadFileResponesBean>, Observable<BaseResponseBean<String>>> {
                override fun apply(it: BaseResponseBean<UploadFileResponesBean>): Observable<BaseResponseBean<String>> {
                    val observable: Observable<BaseResponseBean<String>>
                    // A 200 with data means the upload succeeded: temp files are removed, and the
                    // avatar entry becomes the server file id before the profile update.
                    if (it.code == 200 && it.data != null) {
                        // Deletes the original only when its path contains this marker, so album
                        // pictures elsewhere on the device are kept.
                        if (tempHeadPath!!.contains("utoo_img_cache_photo")) {
                            File(tempHeadPath!!).delete()
                        }
                        File(map["avatar"]!! as String).delete()
                        map["avatar"] = it.data!!.id!!
                        observable = ApiClient.getInstance().updateUserInfo(map)
                    } else if (it.code == 0) {
                        observable = ApiClient.getInstance().updateUserInfo(map)
                    } else {
                        // Any other code still removes the temp files, then emits an error
                        // carrying the server code and message instead of updating the profile.
                        if (tempHeadPath!!.contains("utoo_img_cache_photo")) {
                            File(tempHeadPath!!).delete()
                        }
                        File(map["avatar"]!! as String).delete()
                        observable =
                            Observable.error(IOException("service:code=" + it.code + "     msg=" + it.msg))
                    }
                    return observable
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiCallback<BaseResponseBean<String>>(this@ModificationUserInformationActivity) {
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onFailure(code: Int, msg: String?) {
                    Toast.makeText(this@ModificationUserInformationActivity, msg, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onSuccess(bean: BaseResponseBean<String>?) {
                    Toast.makeText(this@ModificationUserInformationActivity,
                        "修改成功",
                        Toast.LENGTH_SHORT).show()
                    // Notifies event-bus subscribers that the profile changed, then closes the
                    // screen.
                    EventBus.getDefault().post(UserInfoUpdateEvent())
                    finish()
                }
            })
    }

    /**
     * Fetches the profile and fills the views; the dark text color is applied only to fields that
     * have a value, so empty ones keep their layout look.
     */
    private fun requestData() {
        ApiClient.getInstance()
            .getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiCallback<BaseResponseBean<UserInfoResponseBean?>?>(this) {
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onSuccess(bean: BaseResponseBean<UserInfoResponseBean?>?) {
                    if (bean != null && bean.data != null) {
                        // A null avatar is loaded as an empty string, so Glide shows the default
                        // avatar image from the error drawable.
                        Glide.with(this@ModificationUserInformationActivity).asBitmap().placeholder(
                            R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default).load(
                            if (bean.data?.member_avatar == null) "" else bean.data?.member_avatar
                        ).circleCrop().into(ivUserHeadImg)
                        if (!TextUtils.isEmpty(bean.data!!.member_account)) {
                            tvShowUserName.text = bean.data!!.member_account
                            tvShowUserName.setTextColor(Color.parseColor("#333333"))
                        }
                        if (!TextUtils.isEmpty(bean.data!!.member_birthday)) {
                            tvShowBirthday.text = bean.data!!.member_birthday
                            tvShowBirthday.setTextColor(Color.parseColor("#333333"))
                        }
                        if (!TextUtils.isEmpty(bean.data!!.member_sex)) {
                            tvShowSex.text = bean.data!!.member_sex
                            tvShowSex.setTextColor(Color.parseColor("#333333"))
                        }
                        if (!TextUtils.isEmpty(bean.data!!.member_education)) {
                            tvEducationBackground.text = bean.data!!.member_education
                            tvEducationBackground.setTextColor(Color.parseColor("#333333"))
                        }
                        if (!TextUtils.isEmpty(bean.data!!.member_occupation)) {
                            etJob.setText(bean.data!!.member_occupation)
                        }
                        editNickname.setText(bean.data!!.member_nickname)
                        editEmail.setText(bean.data!!.member_email)
                        // Baselines are set after the fields are filled, so confirm can later tell
                        // user edits apart from loaded values.
                        oldNickname =
                            if (bean.data!!.member_nickname == null) "" else bean.data!!.member_nickname!!
                        oldEmail =
                            if (bean.data!!.member_email == null) "" else bean.data!!.member_email!!
                        oldJob = if (bean.data!!.member_occupation == null) "" else bean.data!!.member_occupation!!
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    Toast.makeText(this@ModificationUserInformationActivity, msg, Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    private fun selectImg() {
        checkPermission()
    }

    /**
     * Assumes initData has already created selectorPicDialog.
     */
    private fun showSelectReadPicFunDialog() {
        selectorPicDialog!!.show()
    }

    /**
     * Camera results take the path saved when the camera was opened; album results turn the
     * returned Uri into a file path. In both cases the avatar preview is redrawn with a circle
     * crop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results leave tempHeadPath unchanged, so an earlier pick stays
        // staged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_CAMERA) {
                tempHeadPath = tempUseCameraPath
                Glide.with(this).load(tempHeadPath).circleCrop().into(ivUserHeadImg)
            } else if (requestCode == ImagePicker.REQUEST_ALBUM) {
                tempHeadPath = UriUtils.getFilePath(data!!.data, this)
                Glide.with(this).load(tempHeadPath).circleCrop().into(ivUserHeadImg)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both request codes open the same dialog; only the first grant result, the first permission
     * in the request, is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ImagePicker.REQUEST_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) showSelectReadPicFunDialog()
        if (requestCode == ImagePicker.REQUEST_ALBUM && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) showSelectReadPicFunDialog()
    }

    override fun initContentView() {
        setContentView(R.layout.activity_modification_user_information)
        handler = Handler(Looper.getMainLooper()) { false }
    }

    /**
     * Loads the profile and builds the dialogs and date picker; each callback writes the shown
     * text and the matching temp field together.
     */
    override fun initData() {
        requestData()
        selectEducationDialog = SelectEducationBackgroundDialod(this,
            object : SelectEducationBackgroundDialod.OnSelectListener {
                override fun onSelect(
                    dialog: SelectEducationBackgroundDialod,
                    type: String
                ) {
                    // The selected label is stored as is and sent later as the education value.
                    tvEducationBackground.text = type
                    tvEducationBackground.setTextColor(Color.parseColor("#333333"))
                    tempEducation = type
                    dialog.dismiss()
                }
            })

        selectSexDialog = SelectorSexDialog(this, object : SelectorSexDialog.OnSelectListener {
            override fun onSelect(dialog: SelectorSexDialog, sex: Int) {
                dialog.dismiss()
                tvShowSex.setTextColor(Color.parseColor("#333333"))
                // Maps the dialog's choice to the number sent to the server: man is 1, woman is 2;
                // any other choice leaves tempSex unchanged.
                if (sex == SelectorSexDialog.TYPE_MAN) {
                    tvShowSex.text = getString(R.string.man)
                    tempSex = 1
                } else if (sex == SelectorSexDialog.TYPE_WOMAN) {
                    tvShowSex.text = getString(R.string.woman)
                    tempSex = 2
                }
            }
        })

        datePicker = DatePickerUteils(this, object : DatePickerUteils.OnDateSelectedListener {
            override fun onDateSelected(data: Date?) {
                // Formats as year-month-day, so 5 March 1990 becomes "1990-03-05", and that same
                // text is what confirm sends as birthday.
                tvShowBirthday.text = SimpleDateFormat("yyyy-MM-dd").format(data)
                tempBirthday = tvShowBirthday.text.toString()
                tvShowBirthday.setTextColor(Color.parseColor("#333333"))
            }
        })

        selectorPicDialog = SelectorGetPictureFunDialog(this,
            object : SelectorGetPictureFunDialog.OnSelectListener {
                // Only the camera option returns a path to remember; album results arrive through
                // onActivityResult with a Uri.
                override fun onSelect(dialog: SelectorGetPictureFunDialog, option: Int) {
                    if (option == SelectorGetPictureFunDialog.TYPE_CAMERA) {
                        tempUseCameraPath = ImagePicker.openCamera(this@ModificationUserInformationActivity)
                    } else if (option == SelectorGetPictureFunDialog.TYPE_ALBUM) {
                        ImagePicker.openAlbum(this@ModificationUserInformationActivity)
                    }
                    dialog.dismiss()
                }
            })
    }

    /**
     * Wires the clicks; back and save finish or submit, and the other rows open the dialogs built
     * in initData.
     */
    override fun initViews() {
        ivBack.setOnClickListener { finish() }
        tvBack.setOnClickListener { finish() }
        tvSave.setOnClickListener { confirm() }
        ivUserHeadImg.setOnClickListener { selectImg() }
        // Each open resets the picker to start on 1 January 1970, with selectable dates from 1
        // January 1900 through today (Calendar months start at 0).
        consBirthday.setOnClickListener {
            val startDate = Calendar.getInstance()
            startDate.set(1970, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(1900, 0, 1)
            datePicker!!.setDate(startDate)
            datePicker!!.setDateRange(endDate, Calendar.getInstance())
            datePicker!!.show()
        }
        consSex.setOnClickListener {
            selectSexDialog!!.show()
        }
        consEducation.setOnClickListener {
            selectEducationDialog!!.show()
        }
    }
}

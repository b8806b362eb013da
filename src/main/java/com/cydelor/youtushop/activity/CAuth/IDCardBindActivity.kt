/*
 * Collects the data for binding a real-name ID card: name, card number, sex, birthday, card
 * validity date, and a front and back photo. One date picker serves both date fields, and one
 * picture dialog serves both photo slots. The click handler sets nowDialogType or nowPicType
 * first, so the shared callbacks and onActivityResult know which field or slot to fill. On
 * confirm, the inputs are checked in order, then an RxJava chain on the io scheduler compresses
 * both photos with Luban. It uploads photo A, then photo B, then calls bindIdCard with the two
 * returned file ids, and the result comes back on the main thread.
 */
package com.cydelor.youtushop.activity.CAuth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.dialogs.SelectorGetPictureFunDialog
import com.cydelor.youtushop.dialogs.SelectorSexDialog
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.UploadFileResponesBean
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.mylibrary.utils.DatePickerUteils
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.UriUtils
import com.cydelor.youtushop.utils.LogUtils
import com.cydelor.youtushop.utils.PhotoUtils
import com.cydelor.youtushop.util.IDCardUtil
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_idcard_bind.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IDCardBindActivity : BaseActivity() {

    /**
     * Both pairs of constants use the values 1 and 2, so they are only distinct within their own
     * selector variable: nowDialogType for the dates and nowPicType for the photos.
     */
    companion object {
        val birthdayDialogType = 1
        val validityDialogType = 2
        val PicTypeA = 1
        val PicTypeB = 2
    }

    /**
     * Set when the camera option is chosen, and read in onActivityResult for cameraCode to become
     * imgAPath or imgBPath, depending on nowPicType at that moment.
     */
    private var mTempPhotoPath: String? = null// 照片保存路径
    private var imageUri: Uri? = null
    /**
     * Local paths of the chosen front and back images. doComfirm clears both if either file is
     * missing, and during upload overwrites them with the paths of the compressed copies.
     */
    private var imgAPath: String? = null
    private var imgBPath: String? = null

    /**
     * Dates are kept as "yyyy-MM-dd" text written by the picker listener, and the click handlers
     * split them back on "-" into three numeric parts.
     */
    private var tempStrBirthday: String? = null
    private var tempStrValidity: String? = null

    /**
     * Server file ids from the two uploads; both are passed to bindIdCard.
     */
    private var tempImgIdA: String? = null
    private var tempImgIdB: String? = null
    /**
     * -1 means no sex chosen yet, which doComfirm rejects; otherwise it holds
     * SelectorSexDialog.TYPE_MAN or TYPE_WOMAN.
     */
    private var tempStrSex: Int = -1

    // nowDialogType 的取值 生日 / 证件有效期
    var nowDialogType: Int = 0
    // nowPicType 取值 图片A / 图片B /
    var nowPicType: Int = PicTypeA

    var calendar = Calendar.getInstance()
    var datePicker: DatePickerUteils? = null
    var selectSexDialog : SelectorSexDialog? = null
    var selectorPicDialog : SelectorGetPictureFunDialog? = null

    override fun initContentView() {
        setContentView(R.layout.activity_idcard_bind)
    }

    override fun initData() {

        // The one picker's callback decides the target field from nowDialogType, which the
        // birthday or validity click handler sets just before show(). A date of 2 March 1990 is
        // shown and stored as "1990-03-02", and the text turns dark to mark it as filled.
        datePicker = DatePickerUteils(this, object : DatePickerUteils.OnDateSelectedListener {
            override fun onDateSelected(date: Date?) {
                if (nowDialogType == birthdayDialogType) {
                    this@IDCardBindActivity.tvBirthday.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                    tempStrBirthday = tvBirthday.text.toString()
                    this@IDCardBindActivity.tvBirthday.setTextColor(Color.parseColor("#333333"))
                }else if (nowDialogType == validityDialogType) {
                    this@IDCardBindActivity.tvValidity.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                    tempStrValidity = tvValidity.text.toString()
                    this@IDCardBindActivity.tvValidity.setTextColor(Color.parseColor("#333333"))
                }
            }
        })

        // Starts the picker on today's date until a stored value is applied in a click handler.
        datePicker!!.setDate(Calendar.getInstance())

        selectSexDialog = SelectorSexDialog(this, object : SelectorSexDialog.OnSelectListener {
            override fun onSelect(dialog: SelectorSexDialog, position: Int) {
                dialog.dismiss()
                // Any position other than TYPE_MAN or TYPE_WOMAN leaves the sex unchanged, but the
                // dialog is still dismissed first.
                if (position == SelectorSexDialog.TYPE_MAN){
                    this@IDCardBindActivity.tvSex.text = this@IDCardBindActivity.getString(R.string.man)
                    tempStrSex = SelectorSexDialog.TYPE_MAN
                    this@IDCardBindActivity.tvSex.setTextColor(Color.parseColor("#333333"))
                }else if (position == SelectorSexDialog.TYPE_WOMAN){
                    this@IDCardBindActivity.tvSex.text = this@IDCardBindActivity.getString(R.string.woman)
                    tempStrSex = SelectorSexDialog.TYPE_WOMAN
                    this@IDCardBindActivity.tvSex.setTextColor(Color.parseColor("#333333"))
                }
            }
        })

        selectorPicDialog = SelectorGetPictureFunDialog(this, object :SelectorGetPictureFunDialog.OnSelectListener{
            override fun onSelect(dialog: SelectorGetPictureFunDialog,position: Int) {

                // The album result arrives later through onActivityResult with galleryCode. For
                // the camera, the returned path is kept now, because onActivityResult reads it
                // instead of the intent data.
                if (position == SelectorGetPictureFunDialog.TYPE_ALBUM){
                    PhotoUtils.openAlbum(this@IDCardBindActivity)
                }else if (position == SelectorGetPictureFunDialog.TYPE_CAMERA) {
                    mTempPhotoPath = PhotoUtils.takePhoto(this@IDCardBindActivity)
                }
                dialog.dismiss()

            }
        })

    }

    override fun initViews() {
        setTitleText(this.getText(R.string.bind_id_card).toString())
        setBackIcon(R.drawable.ic_back)

        // Birthdays are limited to 1 January 1900 through now; here calendarMax holds the lower
        // bound. A stored "1990-03-02" becomes YEAR 1990, MONTH 2 (Calendar months are zero-based)
        // and DAY 2. With nothing stored, the picker keeps whatever date it last had, such as
        // today or a date picked for validity.
        ConsBirthday.setOnClickListener {
            nowDialogType = birthdayDialogType
            val calendarMax = Calendar.getInstance()
            calendarMax.set(1900,0,1)
            if ( tempStrBirthday != null){
                val tempBirthdayList = tempStrBirthday!!.split("-")
                val birthdayCalendar = Calendar.getInstance()
                birthdayCalendar.set(Calendar.YEAR,tempBirthdayList[0].toInt())
                birthdayCalendar.set(Calendar.MONTH,tempBirthdayList[1].toInt() - 1)
                birthdayCalendar.set(Calendar.DAY_OF_MONTH,tempBirthdayList[2].toInt())
                datePicker!!.setDate(birthdayCalendar)
            }
            datePicker!!.setDateRange(calendarMax,Calendar.getInstance())
            datePicker!!.show()
        }

        // Validity dates run from now through 31 December 2100. The stored value is parsed the
        // same way as the birthday.
        ConsValidity.setOnClickListener {
            nowDialogType = validityDialogType
            val calendarMax = Calendar.getInstance()
            calendarMax.set(2100,Calendar.DECEMBER,31)
            if ( tempStrValidity != null){
                val tempValidityList = tempStrValidity!!.split("-")
                val validityCalendar = Calendar.getInstance()
                validityCalendar.set(Calendar.YEAR,tempValidityList[0].toInt())
                validityCalendar.set(Calendar.MONTH,tempValidityList[1].toInt() - 1)
                validityCalendar.set(Calendar.DAY_OF_MONTH,tempValidityList[2].toInt())
                datePicker!!.setDate(validityCalendar)
            }
            datePicker!!.setDateRange(Calendar.getInstance(),calendarMax)
            datePicker!!.show()
        }

        ConsSelectSex.setOnClickListener {
            selectSexDialog!!.show()
        }



        val inputFilter = IdCardNumberInputFilter()
        etIDCard.filters = arrayOf(inputFilter)

        // The container and the image of each side both set nowPicType before the permission
        // check, so a later picture result fills the side that was tapped.
        ConstraintLayoutA.setOnClickListener {
            nowPicType = PicTypeA
            checkPermission()
        }

        ConstraintLayoutB.setOnClickListener {
            nowPicType = PicTypeB
            checkPermission()
        }

        ivPicA.setOnClickListener {
            nowPicType = PicTypeA
            checkPermission()
        }

        ivPicB.setOnClickListener {
            nowPicType = PicTypeB
            checkPermission()
        }

        btnConfirm.setOnClickListener {
            doComfirm()
        }
    }

    /**
     * The picture dialog opens only when camera, write and read storage permissions are all
     * granted. Otherwise all three are requested under cameraCode, and onRequestPermissionsResult
     * reopens the flow.
     */
    private fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            showSelectReadPicFunDialog()
        }else{
            ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE),PhotoUtils.cameraCode())
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns: name,
     * then card length and validity, then dates and sex, then photo A, then photo B.
     */
    private fun doComfirm() {
        if (TextUtils.isEmpty(etName.text)) {
            Toast.makeText(this,this.getString(R.string.hint_name),Toast.LENGTH_LONG).show()
            return
        }
        // Input shorter than 18 characters is rejected before IDCardUtil.isValid is consulted.
        if (TextUtils.isEmpty(etIDCard.text) || etIDCard.text.length < 18) {
            Toast.makeText(this,this.getString(R.string.please_input_correct_id_card),Toast.LENGTH_LONG).show()
            return
        }
        if (!IDCardUtil.isValid(etIDCard.text.toString())) {
            Toast.makeText(this,this.getString(R.string.please_input_correct_id_card),Toast.LENGTH_LONG).show()
            return
        }
        if (TextUtils.isEmpty(tempStrValidity) || TextUtils.isEmpty(tempStrBirthday) || tempStrSex == -1) {
            Toast.makeText(this,this.getString(R.string.please_perfect_bind_info),Toast.LENGTH_LONG).show()
            return
        }
        if (TextUtils.isEmpty(imgAPath)) {
            Toast.makeText(this,this.getString(R.string.please_select_id_card_A),Toast.LENGTH_LONG).show()
            return
        }
        if (TextUtils.isEmpty(imgBPath)) {
            Toast.makeText(this,this.getString(R.string.please_select_id_card_B),Toast.LENGTH_LONG).show()
            return
        }


        val realName = etName.text.toString()
        val realCardId = etIDCard.text.toString()


        val fA = File(imgAPath!!)
        val fB = File(imgBPath!!)

        // If either file has disappeared, both paths are cleared, so both photos must be picked
        // again.
        if (!fA.exists() || !fB.exists()) {
            imgAPath = null
            imgBPath = null
            Toast.makeText(this,this.getString(R.string.pic_error_please_re_selector),Toast.LENGTH_LONG).show()
            return
        }

        var requestFileA : RequestBody? = null
        var requestBodyA : MultipartBody.Part? = null
        var requestFileB : RequestBody? = null
        var requestBodyB : MultipartBody.Part? = null


        // Luban's get() compresses synchronously on the io thread, and its list is read as [A, B]
        // in the order passed in. Both parts use the form field "imgFile" and type image/jpg. The
        // parts are captured in local vars so the later steps can send part B.
        Observable.just(arrayListOf(fA, fB))
            .observeOn(Schedulers.io())
            .flatMap { t ->
                //压缩图片
                val list = Luban.with(this).load(t).get()
                imgAPath = list[0].path
                imgBPath = list[1].path

                val file1 = File(imgAPath!!)
                val file2 = File(imgBPath!!)

                //创建文件描述formData
                requestFileA = RequestBody.create(MediaType.get("image/jpg"),File(imgAPath))
                requestBodyA = MultipartBody.Part.createFormData("imgFile",file1.name,requestFileA!!)
                requestFileB = RequestBody.create(MediaType.get("image/jpg"),File(imgBPath))
                requestBodyB = MultipartBody.Part.createFormData("imgFile",file2.name,requestFileB!!)
                //上传文件(image) 1
                ApiClient.getInstance().uploadFile(CommonUtils.getToken(), requestBodyA)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Runs before the response code is checked, so a camera original whose path
                // contains that marker is deleted even when the upload fails. A retry then fails
                // the existence check in doComfirm.
                if (fA.path.contains("utoo_img_cache_photo")) {
                    fA.delete()
                }

                // Deletes the compressed copy only when it is a different file from the original.
                if (imgAPath != fA.path) File(imgAPath).delete()

                //保存文件id1
                if (it.code == 200 && it.data != null){
                    tempImgIdA = it.data.id
                    //上传文件(image) 2
                    ApiClient.getInstance().uploadFile(CommonUtils.getToken(),requestBodyB)
                }else{
                    Observable.error<BaseResponseBean<UploadFileResponesBean>>(IOException("service:code=${it.code}     msg=${it.msg}"))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // Same cleanup for the back photo as for the front one above.
                if (fB.path.contains("utoo_img_cache_photo")) {
                    fB.delete()
                }

                if (imgBPath != fB.path) File(imgBPath).delete()

                if (it.code == 200 && it.data != null) {
                    tempImgIdB = it.data.id
                    //提交绑定信息
                    ApiClient.getInstance().bindIdCard(realName,(if (tempStrSex == SelectorSexDialog.TYPE_MAN) 1 else 2).toString(),tempStrBirthday,realCardId,tempStrValidity,tempImgIdA,tempImgIdB)
                } else {
                    Observable.error<BaseResponseBean<String>>(IOException("service:code=${it.code}     msg=${it.msg}"))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<BaseResponseBean<String>>(this){
                // Result code 101 tells the calling screen the binding succeeded before this
                // screen closes.
                override fun onSuccess(bean: BaseResponseBean<String>?) {
                    Toast.makeText(this@IDCardBindActivity,this@IDCardBindActivity.getString(R.string.bind_success),Toast.LENGTH_LONG).show()
                    this@IDCardBindActivity.setResult(101)
                    this@IDCardBindActivity.finish()
                }
                // Errors here are only printed; no message is shown to the user.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onFailure(code: Int, msg: String?) {
                    Toast.makeText(this@IDCardBindActivity, msg, Toast.LENGTH_LONG).show()
                }
            })

    }


    private fun showSelectReadPicFunDialog(){
        selectorPicDialog!!.show()
    }


    /**
     * Cancelled or failed results go straight to super and stop here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        if (requestCode == PhotoUtils.cameraCode()){
            try {
                when (nowPicType) {
                    PicTypeA -> {
                        // Fills the slot chosen by nowPicType with the camera path; a null
                        // mTempPhotoPath throws inside the try and is only printed.
                        imgAPath = String(mTempPhotoPath!!.toByteArray())
                        iv_icon_A.visibility = View.INVISIBLE
                        tv_hint_A.visibility = View.INVISIBLE
                        Glide.with(this).load(imgAPath).into(ivPicA)
                    }
                    PicTypeB -> {
                        imgBPath = String(mTempPhotoPath!!.toByteArray())
                        iv_icon_B.visibility = View.INVISIBLE
                        tv_hint_B.visibility = View.INVISIBLE
                        Glide.with(this).load(imgBPath).into(ivPicB)
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }else if (requestCode == PhotoUtils.galleryCode()){

            if (resultCode == Activity.RESULT_OK){
                // The gallery path is resolved from the returned Uri; the data intent is assumed
                // present for this request code.
                val picPath = UriUtils.getFilePath(data!!.data, this)
                LogUtils.logWithTag(TAG, "selector picture path = $picPath")
                when (nowPicType) {
                    PicTypeA -> {
                        imgAPath = picPath
                        iv_icon_A.visibility = View.INVISIBLE
                        tv_hint_A.visibility = View.INVISIBLE
                        Glide.with(this).load(picPath).into(ivPicA)
                    }
                    PicTypeB -> {
                        imgBPath = picPath
                        iv_icon_B.visibility = View.INVISIBLE
                        tv_hint_B.visibility = View.INVISIBLE
                        Glide.with(this).load(picPath).into(ivPicB)
                    }
                }
            }
        }


        // Successful results also reach super, after the slot has been filled.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the sex dialog is cancelled and released here.
        selectSexDialog?.cancel()
        selectSexDialog = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, which for the cameraCode request is CAMERA. Both
        // request codes lead to the same picture dialog.
        if (requestCode == PhotoUtils.cameraCode() && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            showSelectReadPicFunDialog()
        }

        if (requestCode == PhotoUtils.galleryCode() && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            showSelectReadPicFunDialog()
        }
    }

}

/*
 * Collects a driving-licence binding form (holder name, card number, licence type from a dialog,
 * validity start and end dates from a date picker, and two photos from camera or album), validates
 * it, then uploads it. Dialog and picker callbacks write the chosen values into the temp fields
 * and image path fields, and doComfirm reads only those fields, not the labels. selectType and
 * nowPicType record which row was tapped, so the shared picker callback and onActivityResult know
 * which field to fill. Submission is one RxJava chain: compress both photos, upload side A, upload
 * side B, then call bindDrivingLicence with both returned ids, finishing with result 101 on
 * success.
 */
package com.cydelor.youtushop.activity.CAuth

import com.bumptech.glide.Glide
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.cydelor.youtushop.R
import com.cydelor.youtushop.base.BaseActivity
import com.cydelor.youtushop.dialogs.SelectDrivingLicenceDialod
import com.cydelor.youtushop.dialogs.SelectorGetPictureFunDialog
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.UploadFileResponesBean
import com.cydelor.youtushop.mylibrary.utils.DatePickerUteils
import com.cydelor.youtushop.utils.CommonUtils
import com.cydelor.youtushop.utils.LogUtils
import com.cydelor.youtushop.utils.PhotoUtils
import com.cydelor.youtushop.utils.UriUtils
import com.cydelor.youtushop.util.IDCardUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_driving_licence_bind.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DrivingLicenceBindActivity : BaseActivity() {
    /**
     * Set from PhotoUtils.takePhoto when the camera option is chosen. onActivityResult reads it to
     * find the new photo for whichever slot nowPicType names.
     */
    private var mTempPhotoPath: String? = null
    private var imageUri: Uri? = null

    /**
     * Used both as the permission request code and, in onActivityResult, as the code marking a
     * camera result. In onActivityResult, 1001 marks an album result.
     */
    private val CAMERA_REQUEST_CODE: Int = 1000
    private val GALLERY_REQUEST_CODE: Int = 1001
    /**
     * Starts at 0, which matches neither startDateType nor endDateType, so the picker callback
     * changes nothing until a date row has been tapped.
     */
    var selectType = 0

    var pickerUteils: DatePickerUteils? = null
    /**
     * The photo slot the next camera or album result fills. The ivPicA and ivPicB click handlers
     * set it before permissions are checked.
     */
    var nowPicType = picTypeA
    var mSelectDrivingLicenceDialod: SelectDrivingLicenceDialod? = null
    var selectorPicDialog: SelectorGetPictureFunDialog? = null

    /**
     * Local paths of the two photos. During submission they are replaced by the compressed copies'
     * paths, and both are cleared when either file has gone missing.
     */
    private var imgAPath: String? = null
    private var imgBPath: String? = null

    /**
     * Server ids of the uploaded photos, filled in order by the two upload steps and passed to
     * bindDrivingLicence.
     */
    private var tempImgIdA: String? = null
    private var tempImgIdB: String? = null
    /**
     * The values doComfirm validates and submits. They stay null until chosen, so an empty check
     * catches a row the user never touched.
     */
    private var tempCardType: String? = null
    private var tempCardStartDate: String? = null
    private var tempCardEndDate: String? = null

    override fun initContentView() {
        setContentView(R.layout.activity_driving_licence_bind)
    }

    override fun initData() {
        mSelectDrivingLicenceDialod = SelectDrivingLicenceDialod(
            this,
            object : SelectDrivingLicenceDialod.OnDrivingTypeSelectedListener {
                override fun onTypeSelected(
                    dialog: SelectDrivingLicenceDialod,
                    type: String
                ) {
                    dialog.dismiss()
                    tvCardType.text = type
                    tempCardType = type
                    tvCardType.setTextColor(Color.parseColor("#333333"))
                }
            })
        pickerUteils = DatePickerUteils(this, object : DatePickerUteils.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                // One picker serves both date rows, and selectType, set by the tapped row, decides
                // which label and field get the date. The yyyy-MM-dd format is what the click
                // handlers later split on '-'.
                if (selectType == startDateType) {
                    tvCardStartDate.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                    tempCardStartDate = tvCardStartDate.text.toString()
                    tvCardStartDate.setTextColor(Color.parseColor("#333333"))
                } else if (selectType == endDateType) {
                    tvCardEndDate.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                    tempCardEndDate = tvCardEndDate.text.toString()
                    tvCardEndDate.setTextColor(Color.parseColor("#333333"))
                }
            }
        })
        selectorPicDialog = SelectorGetPictureFunDialog(this,
            object : SelectorGetPictureFunDialog.OnSelectListener {
                override fun onSelect(dialog: SelectorGetPictureFunDialog, option: Int) {
                    // Options other than album or camera just close the dialog. Camera keeps the
                    // returned path so the result handler can find the photo.
                    if (option == SelectorGetPictureFunDialog.TYPE_ALBUM) {
                        PhotoUtils.openAlbum(this@DrivingLicenceBindActivity)
                    } else if (option == SelectorGetPictureFunDialog.TYPE_CAMERA) {
                        mTempPhotoPath = PhotoUtils.takePhoto(this@DrivingLicenceBindActivity)
                    }
                    dialog.dismiss()
                }
            })
    }

    override fun initViews() {
        setTitleText(getText(R.string.bind_driving).toString())
        setBackIcon(R.drawable.ic_back)
        consCardType.setOnClickListener {
            mSelectDrivingLicenceDialod?.show()
        }
        consCardStartDate.setOnClickListener {
            selectType = startDateType
            // Start dates may lie between about 50 years ago and today: 50 × 365 days is
            // 1,576,800,000,000 ms, counted in 365-day years.
            val start = Calendar.getInstance().apply {
                timeInMillis -= 50L * 24 * 60 * 60 * 1000 * 365L
            }
            pickerUteils!!.setDateRange(start, Calendar.getInstance())
            // Reopening the picker preselects the earlier choice. For example, "2020-03-15" splits
            // into 2020, 03 and 15, and the month becomes 2 because Calendar months start at 0.
            if (tempCardStartDate != null) {
                val date = tempCardStartDate!!.split("-")
                val mCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, date[0].toInt())
                    set(Calendar.MONTH, date[1].toInt() - 1)
                    set(Calendar.DAY_OF_MONTH, date[2].toInt())
                }
                pickerUteils!!.setDate(mCalendar)
            }
            pickerUteils!!.show()
        }
        consCardEndDate.setOnClickListener {
            selectType = endDateType
            // End dates run from today to about 50 years ahead, mirroring the start picker's
            // range.
            val end = Calendar.getInstance().apply {
                timeInMillis += 50L * 24 * 60 * 60 * 1000 * 365L
            }
            if (tempCardEndDate != null) {
                val date = tempCardEndDate!!.split("-")
                val mCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, date[0].toInt())
                    set(Calendar.MONTH, date[1].toInt() - 1)
                    set(Calendar.DAY_OF_MONTH, date[2].toInt())
                }
                pickerUteils!!.setDate(mCalendar)
            }
            pickerUteils!!.setDateRange(
                Calendar.getInstance(),
                end
            )
            pickerUteils!!.show()
        }
        // Both photo slots share one flow: record the slot, then check permissions, which opens
        // the source dialog at once or after the grant.
        ivPicA.setOnClickListener {
            nowPicType = picTypeA
            checkPermission()
        }
        ivPicB.setOnClickListener {
            nowPicType = picTypeB
            checkPermission()
        }
        btnConfirm.setOnClickListener {
            doComfirm()
        }
        // Assigning the array makes IdNumberInputFilter the card number field's only input filter,
        // replacing any set in the layout.
        val inputFilter = IdNumberInputFilter()
        etCardNum.filters = arrayOf(inputFilter)
    }

    // 上传图片，并提交绑定驾驶证数据
    private fun doComfirm() {
        // Checks run in form order and stop at the first failure, each with its own toast; both
        // dates share the hint_vu message. The card number must be non-empty, at least 18
        // characters long and pass IDCardUtil.isValid.
        if (TextUtils.isEmpty(etName.text)) {
            Toast.makeText(this, getString(R.string.hint_name), Toast.LENGTH_LONG).show()
            return
        } else if (TextUtils.isEmpty(etCardNum.text) || etCardNum.text.length < 18 || !IDCardUtil.isValid(
                etCardNum.text.toString()
            )
        ) {
            Toast.makeText(
                this,
                getString(R.string.please_input_correct_id_card),
                Toast.LENGTH_LONG
            ).show()
            return
        } else if (TextUtils.isEmpty(tempCardType)) {
            Toast.makeText(
                this,
                getString(R.string.please_selector_car_type),
                Toast.LENGTH_LONG
            ).show()
            return
        } else if (TextUtils.isEmpty(tempCardStartDate)) {
            Toast.makeText(this, getString(R.string.hint_vu), Toast.LENGTH_LONG).show()
            return
        } else if (TextUtils.isEmpty(tempCardEndDate)) {
            Toast.makeText(this, getString(R.string.hint_vu), Toast.LENGTH_LONG).show()
            return
        } else if (TextUtils.isEmpty(imgAPath)) {
            Toast.makeText(
                this, getString(R.string.please_select_id_card_A),
                Toast.LENGTH_LONG
            ).show()
            return
        } else if (TextUtils.isEmpty(imgBPath)) {
            Toast.makeText(
                this, getString(R.string.please_select_id_card_B),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        val userName = etName.text.toString()
        // address holds the entered card number and is sent as the second argument of
        // bindDrivingLicence.
        val address = etCardNum.text.toString()

        val fileA = File(imgAPath!!)
        val fileB = File(imgBPath!!)
        // 如果路径不存在，则重新选择图片
        if (!fileA.exists() || !fileB.exists()) {

            // Both paths are cleared even when only one file is gone, so both photos must be
            // chosen again before the next attempt.
            imgAPath = null
            imgBPath = null
            Toast.makeText(
                this,
                getString(R.string.pic_error_please_re_selector),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The bodies are built in the first step, but bodyB is only used in the second, so the
        // steps must run in this order; lateinit lets the lambdas assign these locals.
        lateinit var requestBodyA: RequestBody
        lateinit var bodyA: MultipartBody.Part
        lateinit var requestBodyB: RequestBody
        lateinit var bodyB: MultipartBody.Part
        Observable.just(listOf(fileA, fileB))
            .observeOn(Schedulers.io())
            .flatMap {
                // Luban compresses both files in one call and returns them in input order, so
                // index 0 is side A and index 1 is side B. From here the path fields point at the
                // compressed copies, each sent as multipart part "imgFile" with type image/jpg.
                val files = Luban.with(this).load(it).get()
                imgAPath = files[0].path
                imgBPath = files[1].path
                val imgFileA = File(imgAPath!!)
                val imgFileB = File(imgBPath!!)
                requestBodyA = RequestBody.create(MediaType.parse("image/jpg"), imgFileA)
                bodyA = MultipartBody.Part.createFormData(
                    "imgFile",
                    imgFileA.name,
                    requestBodyA
                )

                requestBodyB = RequestBody.create(MediaType.parse("image/jpg"), imgFileB)
                bodyB = MultipartBody.Part.createFormData(
                    "imgFile",
                    imgFileB.name,
                    requestBodyB
                )
                // Only side A is uploaded here, and its response drives the next step.
                ApiClient.getInstance().uploadFile(
                    CommonUtils.getToken(),
                    bodyA
                )
            }.observeOn(Schedulers.io())
            .flatMap(Function<BaseResponseBean<UploadFileResponesBean>, ObservableSource<BaseResponseBean<UploadFileResponesBean>>> {
                // 删除缓存文件
                val path = fileA.path
                // fileA still names the original photo, which is deleted only when its path
                // contains utoo_img_cache_photo. The compressed copy is deleted when Luban
                // returned a different path.
                if (path.contains("utoo_img_cache_photo")) {
                    fileA.delete()
                }
                if (imgAPath != path) File(imgAPath).delete()
                // A response counts as success only with code 200 and non-null data. Anything else
                // becomes an IOException carrying code and msg, which ends the chain before side B
                // is uploaded.
                if (it.code == 200 && it.data != null) {
                    tempImgIdA = it.data.id
                    return@Function ApiClient.getInstance().uploadFile(
                        CommonUtils.getToken(),
                        bodyB
                    )
                } else {
                    return@Function Observable.error<BaseResponseBean<UploadFileResponesBean>>(
                        IOException("service:code=" + it.code + "     msg=" + it.msg)
                    )
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(Function<BaseResponseBean<UploadFileResponesBean>, ObservableSource<BaseResponseBean<String>>> {
                // 删除缓存文件
                val path = fileB.path
                if (path.contains("utoo_img_cache_photo")) {
                    fileB.delete()
                }
                if (imgBPath != path) File(imgBPath).delete()
                // Side B follows the same rule. On success, both ids and the validated form values
                // go to bindDrivingLicence, whose response reaches the subscriber on the main
                // thread.
                if (it.code == 200 && it.data != null) {
                    tempImgIdB = it.data.id
                    return@Function ApiClient.getInstance().bindDrivingLicence(
                        userName,
                        address,
                        tempCardType,
                        tempCardStartDate,
                        tempCardEndDate,
                        tempImgIdA,
                        tempImgIdB
                    )
                } else {
                    return@Function Observable.error<BaseResponseBean<String>>(
                        IOException("service:code=" + it.code + "     msg=" + it.msg)
                    )
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<BaseResponseBean<String>>(this) {
                // On success the activity closes, passing result code 101 to its caller.
                override fun onSuccess(bean: BaseResponseBean<String>?) {
                    Toast.makeText(
                        this@DrivingLicenceBindActivity,
                        getString(R.string.bind_success),
                        Toast.LENGTH_LONG
                    ).show()
                    setResult(101)
                    finish()
                }

                // Here onError only prints the stack trace, while onFailure shows the server
                // message as a toast.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onFailure(code: Int, msg: String?) {
                    Toast.makeText(
                        this@DrivingLicenceBindActivity,
                        msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    private fun checkPermission() {
        // The source dialog opens only when camera, write-storage and read-storage permissions are
        // all granted. Otherwise all three are requested together under CAMERA_REQUEST_CODE.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                CAMERA_REQUEST_CODE
            )
        } else {
            showSelectReadPicFunDialog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result, the one for CAMERA, is checked before the dialog opens.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSelectReadPicFunDialog()
        }
        if (requestCode == GALLERY_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSelectReadPicFunDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave both slots and their previews unchanged.
        if (resultCode == Activity.RESULT_OK) {
            //当拍照时，返回成功
            if (requestCode == CAMERA_REQUEST_CODE) {
                try {
                    if (nowPicType == picTypeA) {
                        // The path is copied from mTempPhotoPath; if that is null, the !! throws
                        // and the catch below logs it, leaving the slot as it was. Hiding the icon
                        // and hint lets the loaded photo show in the slot.
                        imgAPath = String(mTempPhotoPath!!.toByteArray())
                        iv_icon_A.visibility = View.INVISIBLE
                        tv_hint_A.visibility = View.INVISIBLE
                        Glide.with(this).load(imgAPath).into(ivPicA)

                    } else if (nowPicType == picTypeB) {
                        imgBPath = String(mTempPhotoPath!!.toByteArray())
                        iv_icon_B.visibility = View.INVISIBLE
                        tv_hint_B.visibility = View.INVISIBLE
                        Glide.with(this).load(imgBPath).into(ivPicB)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //当从相册中获取图片，返回成功
            else if (requestCode == GALLERY_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    //取图片路径
                    val filePath = UriUtils.getFilePath(data!!.data, this)
                    LogUtils.logWithTag(
                        TAG, "selector picture path = $filePath"
                    )
                    if (nowPicType == picTypeA) {
                        imgAPath = filePath
                        iv_icon_A.visibility = View.INVISIBLE
                        tv_hint_A.visibility = View.INVISIBLE
                        Glide.with(this).load(filePath).into(ivPicA)
                    } else if (nowPicType == picTypeB) {
                        imgBPath = filePath
                        iv_icon_B.visibility = View.INVISIBLE
                        tv_hint_B.visibility = View.INVISIBLE
                        Glide.with(this).load(filePath).into(ivPicB)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the licence type dialog is cancelled and released here.
        mSelectDrivingLicenceDialod?.cancel()
        mSelectDrivingLicenceDialod = null
    }

    private fun showSelectReadPicFunDialog() {
        selectorPicDialog?.show()
    }

    companion object {
        /**
         * selectType and nowPicType are compared against these constants. The date and photo
         * constants share the values 1 and 2, but they are never compared with each other.
         */
        val startDateType = 1
        val endDateType = 2
        val picTypeA = 1
        val picTypeB = 2
    }
}

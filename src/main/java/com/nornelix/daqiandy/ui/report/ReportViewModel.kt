/*
 * Backs a report screen. It loads report categories for the current `type`, keeps a list of image
 * slots where a type-0 entry is the "add" placeholder, lets the user pick images through a gallery
 * with compression and cropping, and submits the report. Content reports go out as multipart
 * forms; comment reports go out as small request bodies. Set `type` and `typeId` before calling
 * `initData`, because both the category fetch and the choice of submit path read them. The image
 * list is changed in place and then pushed to `selectImgLiveData` so the screen redraws.
 */
package com.nornelix.daqiandy.ui.report

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.QuestionSelectImgBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.requestBody.FilmCommentReportBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommentReportBody
import com.nornelix.daqiandy.utils.RequestBodyUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import java.io.File

class ReportViewModel : BaseViewModel() {
    /**
     * Created on first use, so the repository is built only when a request is first made.
     */
    val reportRepository by lazy { ReportRepository() }

    /**
     * 1 routes `submitReportFormActivity` to the film report and 2 to the short-video report; it
     * is also the category type passed to `getReportCategory` from `initData`.
     */
    var type = 0
    /**
     * Sent as the `targetId` form field in both multipart submissions.
     */
    var typeId = 0L
    var reportTypeList = mutableListOf<ReportTypeBean>()
    /**
     * Stays null until the user picks a category; both multipart submissions refuse to send while
     * it is null.
     */
    var reportTypeSelect: ReportTypeBean? = null
    var reportTypeLiveData = MutableLiveData<MutableList<ReportTypeBean>>()

    /**
     * Entries whose type is 0 are the placeholder slot that opens the gallery; any other entry
     * holds the file path of a picked image in its url.
     */
    var selectImgData = mutableListOf<QuestionSelectImgBean>()
    var selectImgLiveData = MutableLiveData<MutableList<QuestionSelectImgBean>>()
    var imgBigLiveData = MutableLiveData<String>()
    var submitLiveData = MutableLiveData<Boolean>()

    var bottomDialogLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var toastStrLiveData = MutableLiveData<String>()

    /**
     * Appends a placeholder without clearing first, so the list must be cleared before any repeat
     * call, as the two submit paths do. The first call also starts the category request.
     */
    fun initData() {
        val imgBean = QuestionSelectImgBean(0)
        selectImgData.add(imgBean)
        selectImgLiveData.value = selectImgData
        getReportCategory(type)
    }

    /**
     * 点击图片项：添加图片或查看大图
     */
    fun cliclItem(activity: Activity, position: Int) {
        // A tapped placeholder opens the gallery; a tapped image posts its url so the screen can
        // show it full size.
        val questionSelectImgBean = selectImgData[position]
        if (questionSelectImgBean.type == 0) {
            selectPhoneImg(activity)
        } else {
            imgBigLiveData.value = questionSelectImgBean.url
        }
    }

    fun cliclDeleteItem(context: Context, position: Int) {
        // Counts the placeholders still in the list to tell whether the list is full of images.
        val elseItems: MutableList<QuestionSelectImgBean> =
            selectImgData.filter { it.type == 0 }.toMutableList()
        // With no placeholder left, a fresh one is put at index 0 so the user can add again. For
        // example, deleting position 1 from three images leaves the placeholder followed by two
        // images.
        if (elseItems.isEmpty()) {
            selectImgData.removeAt(position)
            val bean = QuestionSelectImgBean(0)
            selectImgData.add(0, bean)
        } else {
            selectImgData.removeAt(position)
        }

        selectImgLiveData.setValue(selectImgData)
    }

    /**
     * 评论举报提交
     */
    fun submitCommentReport(
        type: Int,
        targetId: Long,
        categoryId: Int
    ) {
        // The `type` parameter shadows the field here: 3 is a film comment and 4 a short-video
        // comment. Any other value sends nothing.
        when (type) {
            3 -> {
                filmCommentReport(categoryId, targetId)
            }
            4 -> {
                shortVideoReport(categoryId, targetId)
            }
        }
    }

    /**
     * 按举报类型提交举报
     */
    fun submitReportFormActivity(reportStr: String) {
        // Reads the field `type`, unlike `submitCommentReport`. Values other than 1 and 2 send
        // nothing.
        when (type) {
            1 -> {
                filmReport(reportStr)
            }
            2 -> {
                submitReport(reportStr)
            }
        }
    }


    /**
     * 获取举报类型
     */
    fun getReportCategory(type: Int) {
        launch({
            when (val res = reportRepository.getReportCategory(type)) {
                is ResState.Success -> {
                    // A null payload leaves the previous list and LiveData untouched. Otherwise
                    // the list is replaced as a whole rather than merged.
                    res.data?.let {
                        reportTypeList = it as MutableList<ReportTypeBean>
                        reportTypeLiveData.postValue(reportTypeList)
                    }
                }

                is ResState.Error -> {
                    LogUtils.debug("ResState.===${res.exception}")
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {}, {}, true)
    }

    /**
     * 举报类型选择
     */
    fun selectReportType(reportTypeBean: ReportTypeBean) {
        reportTypeSelect = reportTypeBean
    }

    /**
     * 影片评论举报提交
     */
    fun filmCommentReport(
        categoryId: Int,
        filmCommentId: Long,
    ) {
        // Comment reports carry only the category and the target comment id: no text and no
        // images.
        val model = FilmCommentReportBody(categoryId, filmCommentId)

        launch({
            when (val res = reportRepository.filmCommentReport(model)) {
                is ResState.Success -> {
                    toastStrLiveData.postValue(
                        DqApplication.instance.getString(
                            R.string.report_success
                        )
                    )
                }

                is ResState.Error -> {
                    toastStrLiveData.postValue(res.exception.msg!!)
                }
            }
        }, {}, {
            // This block, passed as launch's third argument, posts true to `bottomDialogLiveData`.
            bottomDialogLiveData.postValue(true)
        })
    }

    /**
     * 短视频评论举报提交
     */
    private fun shortVideoReport(
        categoryId: Int,
        commentId: Long,
    ) {
        // Same shape as the film comment body, but sent to the short-video comment endpoint.
        val model = ShortVideoCommentReportBody(categoryId, commentId)

        launch({
            when (val res = reportRepository.saveShortVideoCommentReport(model)) {
                is ResState.Success -> {
                    toastStrLiveData.postValue(
                        DqApplication.instance.getString(
                            R.string.report_success
                        )
                    )
                }

                is ResState.Error -> {
                    toastStrLiveData.postValue(res.exception.msg!!)
                }
            }
        }, {}, {
            bottomDialogLiveData.postValue(true)
        })
    }


    /**
     * 打开系统相册
     */
    fun selectPhoneImg(activity: Activity) {
        // Caps how many images one pick can add. With only the placeholder (size 1) up to 3 can be
        // added; with one image plus the placeholder (size 2), 2 more; any larger list allows 1.
        val s = when (selectImgData.size) {
            1 -> {
                3
            }

            2 -> {
                2
            }

            else -> {
                1
            }
        }

        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(s)
            .isDisplayCamera(true)
            .isPreviewImage(false)
            .setCompressEngine(CompressFileEngine { context, source, listener ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onSuccess(source: String?, compressFile: File?) {
                            // 回调监听 outputUri
                            listener?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onStart() {

                        }

                        override fun onError(
                            source: String?,
                            e: Throwable?
                        ) {
                            // On failure, reports a null path for this source instead of a
                            // compressed file.
                            listener.onCallback(source, null)
                        }
                    })
                    .launch()
            })
            .setCropEngine(CropFileEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(
                        context: Context?,
                        url: String?,
                        imageView: ImageView?
                    ) {
                        if (imageView != null && context != null) {
                            Glide.with(context)
                                .load(url)
                                .into(imageView)
                        }
                    }

                    override fun loadImage(
                        context: Context?,
                        url: Uri?,
                        maxWidth: Int,
                        maxHeight: Int,
                        call: UCropImageEngine.OnCallbackListener<Bitmap?>?
                    ) {

                    }
                })
                // Starts the crop from the selector's fragment with its request code, so the crop
                // result returns to the selector.
                uCrop.start(activity, fragment, requestCode)
            })
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null result list is ignored.
                    if (result != null) {
                        selectPicture(result)
                    }

                }

                override fun onCancel() {

                }

            })
    }

    private fun selectPicture(result: List<LocalMedia?>) {
    }

    /**
     * 影片举报提交
     */
    fun filmReport(reportStr: String) {
        // Checks run in order, category first and then text. Each one shows a centered toast and
        // returns before any request is built.
        if (reportTypeSelect == null) {
            toastCenterStr.postValue(
                DqApplication.instance.getString(
                    R.string.report_select_type_tip
                )
            )
            return
        }
        if (reportStr.isEmpty()) {
            toastCenterStr.postValue(
                DqApplication.instance.getString(
                    R.string.report_input_content
                )
            )
            return
        }

        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)    // 关键：设置为表单类型
        bodyBuilder.addFormDataPart("content", reportStr)
        // Safe-call is redundant after the null check above; the value sent is the selected
        // category's id as text.
        bodyBuilder.addFormDataPart("categoryId", reportTypeSelect?.id.toString())
        bodyBuilder.addFormDataPart("targetId", typeId.toString())

        //选择图片
        for (bean in selectImgData) {
            // Placeholder entries are skipped, so each picked image adds one "images" part named
            // after its file.
            if (bean.type != 0) {
                val file = File(bean.url)
                bodyBuilder.addFormDataPart(
                    "images",
                    file.name,
                    RequestBodyUtils.getRequestBody(file)
                )
            }
        }

        val body = bodyBuilder.build()   // 构建最终的 MultipartBody

        launch({
            when (val res = reportRepository.filmReport(body)) {
                is ResState.Success -> {
                    // `initData` sets `selectImgLiveData.value`, which LiveData only allows on the
                    // main thread. Clearing first keeps a single placeholder, and this also
                    // re-requests the categories.
                    withContext(Dispatchers.Main) {
                        selectImgData.clear()
                        initData()
                    }
                    // Posted after the reset so observers see the emptied image list before the
                    // success signal.
                    submitLiveData.postValue(true)
                }

                is ResState.Error -> {
                    // The error message is shown through the inherited `toastStr`; the image list
                    // is kept so the user can retry.
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    /**
     * 短视频举报提交
     */
    fun submitReport(reportStr: String) {
        // Same validation as `filmReport`: a category must be chosen and the text must be
        // non-empty.
        if (reportTypeSelect == null) {
            toastCenterStr.postValue(
                DqApplication.instance.getString(
                    R.string.report_select_type_tip
                )
            )
            return
        }
        if (reportStr.isEmpty()) {
            toastCenterStr.postValue(
                DqApplication.instance.getString(
                    R.string.report_input_content
                )
            )
            return
        }

        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)    // 关键：设置为表单类型
        bodyBuilder.addFormDataPart("content", reportStr)
        bodyBuilder.addFormDataPart("categoryId", reportTypeSelect?.id.toString())
        // The form fields match the film report exactly; only the endpoint differs.
        bodyBuilder.addFormDataPart("targetId", typeId.toString())

        //选择图片
        for (bean in selectImgData) {
            // Only real images become parts; the type-0 placeholder is never uploaded.
            if (bean.type != 0) {
                val file = File(bean.url)
                bodyBuilder.addFormDataPart(
                    "images",
                    file.name,
                    RequestBodyUtils.getRequestBody(file)
                )
            }
        }

        val body = bodyBuilder.build()   // 构建最终的 MultipartBody

        launch({
            when (val res = reportRepository.saveShortVideoReport(body)) {
                is ResState.Success -> {
                    // Reset on the main thread for the same reason as in `filmReport`, leaving one
                    // placeholder and a fresh category request.
                    withContext(Dispatchers.Main) {
                        selectImgData.clear()
                        initData()
                    }
                    submitLiveData.postValue(true)
                }

                is ResState.Error -> {
                    // On failure the form and images are left as they are.
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    override fun onCleared() {
        super.onCleared()
        // Only logs that the ViewModel is being cleared.
        LogUtils.info("onCleared")

    }
}

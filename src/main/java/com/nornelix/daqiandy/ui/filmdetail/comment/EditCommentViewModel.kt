/*
 * Handles image picking, uploading and saving for a film comment editor. The gallery and camera
 * pickers compress each image and allow cropping, then publish their chosen file paths through
 * imagePathLiveData. publish uploads each image path one by one as a multipart form and collects
 * the returned ids with their points and size. It then hands the comment to saveComment, which
 * stores it and, if a reward center task id is pending, reports that task as done. The UI learns
 * the outcome through saveLiveData and the toast LiveData fields of the base class.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommentImage
import com.nornelix.daqiandy.requestBody.RewardCenterTaskBody
import com.nornelix.daqiandy.requestBody.SaveFilmCommentBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailViewModel
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterRepository
import com.nornelix.daqiandy.utils.ImageEngineFactory
import com.nornelix.daqiandy.utils.RequestBodyUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import java.io.File
import okhttp3.MultipartBody
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import com.nornelix.daqiandy.requestBody.CommentImage as RequestCommentImage

class EditCommentViewModel : BaseViewModel() {

    /**
     * Both repositories are created on first use, so a view model that never saves or completes a
     * task never builds them.
     */
    private val editCommentRepository: EditCommentRepository by lazy {
        EditCommentRepository()
    }
    private val rewardCenterRepository: RewardCenterRepository by lazy {
        RewardCenterRepository()
    }
    /**
     * Each finished pick replaces the whole list with the paths from that pick only, so the
     * observer must merge them if it keeps earlier images. postValue is used because the picker
     * callback may arrive off the main thread.
     */
    var imagePathLiveData: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * True after the comment is stored, even when the reward task report fails. False when the
     * save errors, the coroutine fails, or an image upload returns null.
     */
    var saveLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 选中了图片
     */
    private fun selectPicture(result: ArrayList<LocalMedia>?) {
        // A null result posts nothing, so observers keep their previous list.
        result ?: return
        val localMediaList = mutableListOf<String>()
        for (media in result) {
            media ?: continue
            // The compressed path wins over the cropped path, which wins over the original. For
            // example, a cropped image that Luban then compressed yields compressPath.
            val imagePath = when {
                media.isCompressed -> {
                    media.compressPath
                }

                media.isCut -> {
                    media.cutPath
                }

                else -> {
                    media.path
                }
            }
            localMediaList.add(imagePath)
        }
        imagePathLiveData.postValue(localMediaList)
    }

    /**
     * 上传图片
     */
    suspend fun uploadCommentImage(
        path: String,
        success: (Long?) -> Unit
    ) {
        // The request is a form with a single part named "image", carrying the file under its own
        // file name.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(path)
        val filename: String = file.name
        val body = RequestBodyUtils.getRequestBody(file)
        builder.addFormDataPart("image", filename, body)
        val requestBody = builder.build()
        val uploadCommentImg = editCommentRepository.uploadCommentImage(requestBody)
        if (uploadCommentImg is ResState.Success) {
            // The response data is turned into a Long image id and passed on. When data is null,
            // success is not called at all.
            uploadCommentImg.data?.toLong()?.let { success(it) }
        } else if (uploadCommentImg is ResState.Error) {
            // On error the server message is toasted and success gets null, which publish treats
            // as a failed upload.
            toastStr.postValue(uploadCommentImg.exception.msg.toString())
            success(null)
        }
    }

    /**
     * 发布消息
     */
    fun publish(mid: Long, title: String, content: String, pathMap: Map<String, List<CommentImage>>) {
        // A silenced user gets a centered toast, and nothing is uploaded or saved.
        if (FilmDetailViewModel.userSilenceState) {
            toastCenterStr.postValue(DqApplication.instance.getString(R.string.bullet_chat_silence_toast))
            return
        }
        // With no images, the comment is saved at once with a null image list.
        if (pathMap.isEmpty()) {
            saveComment(SaveFilmCommentBody(null, content, null, mid, title, null))
        } else {
            // Uploads run one after another in one coroutine, because uploadCommentImage suspends
            // until each response arrives. The order follows the map's key order.
            launch({
                val imgIdList: MutableList<RequestCommentImage> = mutableListOf()
                var isUpdateSuccess = true
                // Each key is a local file path. Its value lists the CommentImage entries that
                // share one uploaded id, so one path with two entries adds two request images with
                // the same id.
                for (path in pathMap.keys) {
                    uploadCommentImage(path) {
                        when {
                            it == null -> {
                                isUpdateSuccess = false
                            }
                            else -> {
                                pathMap[path]?.apply {
                                    // Entries missing points, width or height are skipped, so an
                                    // image can upload and still not appear in the saved comment.
                                    forEach { value ->
                                        if (value.points != null &&
                                            value.width != null && value.height != null
                                            ) {
                                            imgIdList.add(
                                                RequestCommentImage(
                                                    id = it,
                                                    points = value.points!!,
                                                    width = value.width,
                                                    height = value.height
                                                ))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // One failed upload stops the save and posts false. Images uploaded before it are
                // not attached to anything.
                if (isUpdateSuccess) {
                    saveComment(SaveFilmCommentBody(null, content, imgIdList, mid, title, null))
                } else {
                    saveLiveData.postValue(false)
                }
            }, {}, {

            })

        }
    }

    /**
     * 完成奖励中心任务
     */
    suspend fun saveTaskCompleted(taskId: String, context: Context): ResState<String> {
        // The completion request pairs the task id with this app's package name.
        val packageName = AppUtils.getPackageName(context)
        val rewardCenterTaskBody = RewardCenterTaskBody(taskId, packageName)
        return rewardCenterRepository.saveTaskCompleted(rewardCenterTaskBody)
    }

    /**
     * 选择图片
     */
    fun selectHeadImg(activity: Activity) {
        // Opens the gallery for up to 9 images, each passed through the compress and crop engines
        // before onResult.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(9)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source as List<String>).ignoreBy(100).setCompressListener(object :
                    OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String?, compressFile: File?) {
                        // Reports the compressed file's absolute path for the source. The error
                        // branch below reports null instead.
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        call.onCallback(source, null)
                    }
                }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, result, requestCode ->
                val ucrop = UCrop.of(srcUri, destinationUri, result)
                // Only the ImageView overload loads anything. It shows the image through Glide.
                ucrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(
                        context: Context?,
                        url: Uri?,
                        maxWidth: Int,
                        maxHeight: Int,
                        call: UCropImageEngine.OnCallbackListener<Bitmap>?
                    ) {

                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        // Nothing is loaded without both a view and a context.
                        if (imageView == null || context == null) {
                            return
                        }
                        Glide.with(context).load(url).into(imageView)
                    }
                })
                // The crop starts with the picker's fragment and request code, so the cropped
                // result goes back to the picker.
                ucrop.start(activity, fragment, requestCode)
            }
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    // Both the gallery and the camera paths end here, so they share the same path
                    // rules.
                    selectPicture(result)
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 拍摄
     */
    fun takePhone(activity: Activity) {
        // Camera version of selectHeadImg, with the same compression and crop set-up. It sets no
        // picture count and no custom image engine.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source as List<String>).ignoreBy(100).setCompressListener(object :
                    OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String?, compressFile: File?) {
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        call.onCallback(source, null)
                    }
                }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, result, requestCode ->
                val ucrop = UCrop.of(srcUri, destinationUri, result)
                ucrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(
                        context: Context?,
                        url: Uri?,
                        maxWidth: Int,
                        maxHeight: Int,
                        call: UCropImageEngine.OnCallbackListener<Bitmap>?
                    ) {

                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        if (imageView == null || context == null) {
                            return
                        }
                        Glide.with(context).load(url).into(imageView)
                    }
                })
                ucrop.start(activity, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    selectPicture(result)
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Stores the comment, then reports a pending reward center task if there is one. The outcome
     * goes to saveLiveData, and the server error text goes to toastStr.
     */
    fun saveComment(body: SaveFilmCommentBody) {
        launch(block = {
            when (val commentResult = editCommentRepository.saveComment(body)) {
                is ResState.Success -> {
                    // The pending task id is a static field on RewardCenterActivity, shared across
                    // screens.
                    val taskId = RewardCenterActivity.rewardCentertaskId
                    // Without a pending task the save is reported as done right away.
                    if (taskId.isNullOrEmpty()) {
                        saveLiveData.postValue(true)
                        return@launch
                    }
                    // The id is cleared only when the task report succeeds, so a failed report
                    // keeps it for the next saved comment.
                    val taskCompletedResult = saveTaskCompleted(RewardCenterActivity.rewardCentertaskId!!, DqApplication.instance)
                    if (taskCompletedResult is ResState.Success) {
                        RewardCenterActivity.rewardCentertaskId = null
                    }
                    saveLiveData.postValue(true)
                }

                is ResState.Error -> {
                    // The server message is shown, and the editor is told that the save failed.
                    toastStr.postValue(commentResult.exception.msg.toString())
                    saveLiveData.postValue(false)
                }

                else -> {

                }
            }
        }, error = {
            saveLiveData.postValue(false)
        }, complete= {

        }
        )
    }
}

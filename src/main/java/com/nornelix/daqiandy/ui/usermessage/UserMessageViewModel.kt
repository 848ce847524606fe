/*
 * Backs a user-profile edit screen. It lets the user pick a single avatar from the gallery or take
 * one with the camera, using PictureSelector with Luban for compression and UCrop for cropping.
 * selectPicture size-checks the chosen file and stores its path in headImgPath. updateUserMsg
 * later reads headImgPath together with gender (set from outside) and the nickname it is given,
 * uploads them as one multipart form, then writes the same fields into the locally saved User and
 * broadcasts it. An avatar is only sent if selection finished and passed the size check before
 * updateUserMsg is called.
 */
package com.nornelix.daqiandy.ui.usermessage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.base.utils.FileUtils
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
import java.util.ArrayList

import user.UserManager

import okhttp3.MultipartBody

import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban

class UserMessageViewModel : BaseViewModel() {

    /**
     * Set to true by updateNickName; nothing in this class ever sets it back to false.
     */
    val nicknameState = MutableLiveData<Boolean>()

    val headImgPath = MutableLiveData<String?>()
    /**
     * -1 means no choice; only values above 0 are uploaded or saved, so 0 is also treated as
     * unset.
     */
    var gender: Int = -1
    /**
     * Filled only by getUserMsg; updateUserMsg does not refresh it and reports through LiveDataBus
     * and updateSuccess instead.
     */
    var mUserConfig = MutableLiveData<User?>()
    var updateSuccess = MutableLiveData<Boolean>()

    /**
     * Created on first use, which is the first updateUserMsg call.
     */
    private val userMessageRepository: UserMessageRepository by lazy {
        UserMessageRepository()
    }

    /**
     * 获取用户个人信息
     */
    fun getUserMsg() {
        // Uses setValue, so this must run on the main thread.
        mUserConfig.value = UserManager.getUser()
    }

    /**
     * Pipeline for a gallery pick: the selector compresses through Luban, crops through UCrop,
     * then hands the result list to selectPicture. Cancelling does nothing, so headImgPath keeps
     * any earlier choice.
     */
    fun selectHeadImg(activity: UserMessageActivity) {
        // 选择单张图片
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                            // Compression started
                        }

                        // Passes the compressed file's absolute path back to the selector, or null
                        // if Luban gave no file.
                        override fun onSuccess(p0: String?, compressFile: File?) {
                            // Compression succeeded.
                            call?.onCallback(p0, compressFile?.absolutePath)
                        }

                        // Reports a null compressed path for this source.
                        override fun onError(
                            p0: String?,
                            p1: Throwable?
                        ) {
                            // Compression failed.
                            call.onCallback(p0, null)
                        }
                    }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)

                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(context: Context?, url: Uri?, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {

                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        // Glide.with needs a non-null context, and there is nowhere to load into
                        // without a view, so both are checked first.
                        if (imageView == null || context == null) return
                        Glide.with(context).load(url).into(imageView)
                    }

                })
                // Starts the crop with the fragment and requestCode the selector supplied.
                uCrop.start(activity, fragment, requestCode)
            }
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A null list is ignored; a non-null one goes to selectPicture, which only looks
                // at its first item.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let { selectPicture(it) }
                }

                override fun onCancel() {
                    // 当用户取消选择时的回调
                }
            })
    }

    /**
     * Chooses the file to upload from the first item, checks its size and, if it is small enough,
     * publishes its path in headImgPath. The log lines only trace which paths the selector
     * produced.
     */
    private fun selectPicture(result: MutableList<LocalMedia>) {
        val media = result[0] ?: return
        LogUtils.d("是否压缩:" + media!!.isCompressed())

        LogUtils.d("压缩:" + media!!.compressPath)

        LogUtils.d("原图:" + media!!.path)

        LogUtils.d("是否裁剪:" + media!!.isCut())

        LogUtils.d("裁剪:" + media!!.cutPath)

        LogUtils.d("是否开启原图:" + media!!.isOriginal())

        LogUtils.d("原图路径:" + media!!.originalPath)

        LogUtils.d("Android Q 特有Path:" + media!!.path)

        var path: String
        // Order of preference is compressed, then cropped, then the source path. For example, an
        // image that was both cropped and compressed uses compressPath.
        if (media!!.isCompressed()) {
            path = media!!.compressPath
        } else {
            if (media!!.isCut()) {
                path = media!!.cutPath
            } else {
                path = media!!.path
            }
        }
        try {
            // Any exception from reading the file size is logged below, and headImgPath keeps its
            // old value.
            val length = FileUtils.getFileSize(File(path))
            LogUtils.d("path==" + path + "   formatSize==" + FileUtils.formatFileSize(length))
            // 超过 2M
            val maxSize=  2*1024 * 1024

            // maxSize is 2 * 1024 * 1024 = 2097152 bytes. A 2.5 MB file shows the limit toast and
            // is not kept.
            if (length > maxSize) {
                toastStr.postValue(DqApplication.instance.getString(R.string.usr_message_file_limit_2m))
                return
            }
            headImgPath.value = (path)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Same compress, crop and selectPicture flow as selectHeadImg, but the image comes from the
     * camera. No gallery image engine or selection count is set here.
     */
    fun takePhone(activity: UserMessageActivity) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                            // Compression started
                        }

                        override fun onSuccess(p0: String?, compressFile: File?) {
                            // Compression succeeded.
                            call?.onCallback(p0, compressFile?.absolutePath)
                        }

                        override fun onError(
                            p0: String?,
                            p1: Throwable?
                        ) {
                            // Compression failed.
                            call.onCallback(p0, null)
                        }
                    }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(context: Context?, url: Uri?, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {

                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        if (imageView == null || context == null) return
                        Glide.with(context).load(url).into(imageView)
                    }

                })
                uCrop.start(activity, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let { selectPicture(it) }
                }

                override fun onCancel() {
                    // 当用户取消选择时的回调
                }
            })
    }

    /**
     * Only signals observers through nicknameState; no request is made.
     */
    fun updateNickName(activity: UserMessageActivity) {
        nicknameState.value = true
    }

    /**
     * Builds a multipart form that holds only the fields that changed, sends it, and on success
     * applies the same changes to the stored user.
     */
    fun updateUserMsg(activity: UserMessageActivity, nickname: String) {
        //构造MultipartBody
        val builder = MultipartBody.Builder()
            //设置ContentType 为multipart/form-data
            .setType(MultipartBody.FORM)

        // A gender of -1 or 0 is left out, so the server gets no gender field.
        if (gender > 0) {
            builder.addFormDataPart(
                "gender",
                "${gender}"
            )
        }
        // An empty nickname means "unchanged". The flag is kept so the success branch updates the
        // same fields that were sent.
        val isModifyNickname = nickname.isNotEmpty()
        if (isModifyNickname) {
            builder.addFormDataPart("nickname", nickname)
        }

        //设置头像
        if (headImgPath.value != null) {
            // Sent under the part name avatarFile, using the local file's name as the filename.
            val file = File(headImgPath.value!!)
            val fileName = file.name
            //创建RequestBody 上传图片类型
            val requestbody = RequestBodyUtils.getRequestBody(file)
            //addFormDataPart 方法参数1=name 参数2=fileName,参数3=RequestBody
            builder.addFormDataPart("avatarFile", fileName, requestbody)
        }
        //创建完成返回MultipartBody
        val multipartBody = builder.build()
        // The first lambda runs the request. The second posts the message of a thrown failure as a
        // toast. The third does nothing.
        launch(
            {
                val result = userMessageRepository.updateUserMsg(multipartBody)
                when (result) {
                    is ResState.Success -> {
                        //更新本地UserConfig
                        val config = UserManager.getUser()
                        // Repeats the gender and nickname checks used when building the form, so
                        // the local copy changes only where the upload did.
                        if (gender > 0) {
                            config?.gender = (gender)
                        }
                        if (isModifyNickname) {
                            config?.nickname = (nickname)
                        }
                        // Stores the local file path as userImg, not any value the server returns.
                        headImgPath.value?.let { config?.userImg = (it) }
                        // Saves the user before broadcasting, so any listener on update_user_msg
                        // that reads UserManager sees the new data.
                        UserManager.saveUser(config)
                        LiveDataBus.get().with("update_user_msg", User::class.java)
                            .postValue(config)
                        // postValue is used here, unlike the setValue calls elsewhere.
                        updateSuccess.postValue(true)
                    }
                    is ResState.Error -> {
                        // A server-side failure leaves the stored user unchanged and only shows
                        // the error message.
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            {
                toastStr.postValue(it.msg)
            },
            {}
        )
    }

}

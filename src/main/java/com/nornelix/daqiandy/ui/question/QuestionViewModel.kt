/*
 * Manages the feedback screen's image slots and sends the feedback form. selectImgData holds up to
 * three beans: type 0 is an empty "add" slot kept at index 0 while there is room, and type 1
 * carries a picked image path. initData must run first to seed that slot. Taps go through
 * selectOptions, which either asks the UI to offer camera or gallery (handled by cliclItem) or
 * opens the image full size. Gallery and camera results are compressed with Luban, optionally
 * cropped with UCrop, then appended by selectPicture; submitQuestion validates the input, builds a
 * multipart form from the fields and every type 1 path, and posts it through the repository.
 */
package com.nornelix.daqiandy.ui.question

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.ext.isEmail
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.QuestionSelectImgBean
import com.nornelix.daqiandy.ui.setting.SettingRepository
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban

/**
 * Holds the picked-image list and screen events as LiveData; BaseViewModel supplies the launch,
 * toastStr and isLogin used below.
 */
class QuestionViewModel :BaseViewModel() {

    val questionRepository by lazy{ QuestionRepository() }
    private val settingRepository by lazy { SettingRepository() }
    /**
     * Each LiveData update hands out this same list instance rather than a copy, so observers also
     * see later in-place changes.
     */
    var selectImgData:MutableList<QuestionSelectImgBean> = mutableListOf()

    var selectImgLiveData: MutableLiveData<List<QuestionSelectImgBean>> = MutableLiveData()

    /**
     * Set to true only after the server reports success.
     */
    var submitLiveData: MutableLiveData<Boolean> = MutableLiveData() //提交反馈

    var imgBigLiveData: MutableLiveData<String> = MutableLiveData()//查看照片

    var emailErrorLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()//邮箱格式错误提示

    var commitLiveData: MutableLiveData<Boolean> = MutableLiveData()//提交请求结束

    //是否显示选择弹窗
    var selectOptionsLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Picks one path per returned item: the compressed file first, then the cropped file, then the
     * original path.
     */
    private fun selectPicture(result: List<LocalMedia?>) {
        for (media in result) {
            if (null != media) {
                val path = if (media.isCompressed) {
                    media.compressPath
                } else if (media.isCut) {
                    media.cutPath
                } else {
                    media.path
                }
                selectImgData.add(QuestionSelectImgBean(1,path))
            }
        }
        // Only one element is dropped, and it is always index 0. Example: [slot] plus 3 new images
        // gives size 4, so the empty slot at index 0 goes and three images remain; [slot, img]
        // plus 1 image gives size 3 and the slot stays.
        if (selectImgData.size > 3){
            selectImgData.removeAt(0) //如果图片大于3，之前最早的一张图片
        }
        selectImgLiveData.value = selectImgData
    }
    //删除照片
    fun cliclDeleteItem(questionActivity: QuestionActivity, position: Int) {
        // When no type 0 slot exists, the list held three images, so after the tapped one is
        // removed an empty slot is put back at index 0; otherwise the slot is already there and
        // only the removal is needed.
        val listImg = mutableListOf<QuestionSelectImgBean>()
        for (item in selectImgData){
            if (item.type == 0){
                listImg.add(item)
            }
        }
        if (listImg.isEmpty()){
            //没有类型为0的地址
            selectImgData.removeAt(position)
            selectImgData.add(0, QuestionSelectImgBean(0,))
        }else{
            selectImgData.removeAt(position)
        }
        selectImgLiveData.value = selectImgData
    }

    /**
     * Routes the choice made after selectOptions raised the option dialog: true opens the camera,
     * false the gallery.
     */
    fun cliclItem(activity: Activity, position: Int, takePhoto: Boolean) {
        if (takePhoto){
            this.takePhone(activity)
        }else{
            this.selectPhoneImg(activity)
        }
    }

    /**
     * Seeds the single empty slot; submitQuestion calls this again after clearing the list on
     * success.
     */
    fun initData(){
        val questionSelectImgBean = QuestionSelectImgBean(0,)
        selectImgData.add(questionSelectImgBean)
        selectImgLiveData.value = selectImgData
    }

    fun selectOptions(position: Int) {
        // Type 0 is the add slot, so its index goes to the UI to show the camera or gallery
        // options; any other item has its url sent for full-size viewing.
        val item = selectImgData[position]
        if (item.type == 0){
            selectOptionsLiveData.value = position
        }else{
            imgBigLiveData.value = item.url
        }
    }

    /**
     * 选择图片
     */
    fun selectPhoneImg(activity: Activity) {
        // The size includes the empty slot, so the limit is three minus the images already picked:
        // size 1 → 3, size 2 → 2, size 3 (slot plus two images) → 1.
        val isImgCounts = if (selectImgData.size == 1){//还没有选择图片，可选3张
            3
        }else if (selectImgData.size == 2){//已经选择一张图，可选2张
            2
        }else{
            1
        }
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(isImgCounts)
            .isDisplayCamera(false)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}

                        // Luban skips files below the ignoreBy threshold of 100 KB; on success the
                        // compressed file's absolute path is handed back to the selector.
                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            // On a compression error the callback receives a null path for this
                            // source.
                            call.onCallback(source, null)
                        }

                    }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                // UCrop needs its own image engine; only the URL-and-ImageView overload loads
                // anything, using Glide when both context and view are present.
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(context: Context, url: Uri?, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {
                        //不需要实现这个加载方法
                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        if (imageView != null && context != null) {
                            Glide.with(context).load(url).into(imageView)
                        }
                    }

                })
                // Launched with the selector's fragment and request code, which ties the crop to
                // the picking flow.
                uCrop.start(activity, fragment, requestCode)
            }
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Results feed selectPicture; a null list or a cancel leaves the slots
                    // unchanged.
                    result?.let { selectPicture(it) }
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * 提交意见反馈
     */
    fun submitQuestion(context: Context,content: String, emailStr: String, userName: String) {
        //需要校验内容
        if (content.isEmpty()){
            // Each early exit also sets commitLiveData so the submit counts as finished. Checks
            // run in the order content, empty email, email format, and only the first failure is
            // reported.
            toastStr.value = context.getString(R.string.question_tip1)
            commitLiveData.value = true
            return
        }

        if (emailStr.isEmpty()){
            toastStr.value = context.getString(R.string.question_email_tip1)
            commitLiveData.value = true
            return
        }
        //判断邮箱是否合法
        if (!emailStr.isEmail()){
            // A bad email format goes out through the single-shot event instead of a toast.
            emailErrorLiveData.postValue(true)
            commitLiveData.value = true
            return
        }
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        builder.addFormDataPart("content", content)// 内容
        LogUtils.d("AppUtils.getVersionName(context)==="+AppUtils.getVersionName(context))
        builder.addFormDataPart("version", AppUtils.getVersionName(context)) // 版本号
        // emailStr is non-empty here because of the earlier check, so contact is always sent.
        if (emailStr.isNotEmpty()) {
            builder.addFormDataPart("contact", emailStr) // 联系方式
        }
        //添加列表
        for (item in selectImgData) {
            // Only type 1 items carry a file, so the empty slot is skipped; each file goes under
            // the repeated part name "files" with its own file name.
            if (item.type != 0){
                //图片文件上传到服务器
                val filePath =  File(item.url)
                builder.addFormDataPart("files", filePath.getName(), RequestBodyUtils.getRequestBody(filePath))// 图片文件
            }
        }
        builder.addFormDataPart("userName", userName) // 用户名称
        builder.addFormDataPart("clientType", "1") // 客户端类型 1:代表安卓
        builder.addFormDataPart("deviceModel", DeviceInfoUtils.deviceProduct) // 手机Android机型
        // The token part is added only when a stored value exists and is non-empty.
        val fcm = AndroidHttpConfig.getFireBaseToken()
        fcm?.let {
            if(it.isNotEmpty())builder.addFormDataPart("token", it)
        }// token

        val body  = builder.build()

        launch(
            {
                // Guests go through submitQuestion1 and logged-in users through submitQuestion,
                // both with the same body.
                val response = if (!isLogin()){
                    questionRepository.submitQuestion1(body)
                }else{
                    questionRepository.submitQuestion(body)
                }
                if (response is ResState.Success){
                    // Clearing and reseeding run on the main thread because initData sets
                    // selectImgLiveData with setValue, which LiveData allows only there; the other
                    // updates use postValue. Example: [img, img, img] becomes [slot].
                    withContext(Dispatchers.Main){
                        //提交成功后清空列表，重新显示
                        selectImgData.clear()
                        initData()
                    }
                    toastStr.postValue(context.getString(R.string.question_confirm))
                    submitLiveData.postValue(true)
                }else if (response is ResState.Error){
                    // Errors show the message carried by the response's exception.
                    toastStr.postValue(response.exception.msg)
                }

            },{},{
                // Signals the end of the request through commitLiveData, the same flag the
                // validation exits set.
                commitLiveData.postValue(true)
            }
        )
    }


    /**
     * 使用相机
     */
    fun takePhone(activity: Activity){
        // Uses the same compress and crop steps as the gallery path, but opens the camera and sets
        // neither a selector image engine nor a count limit. A captured photo reaches
        // selectPicture, whose size check trims the list back to three.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}

                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            call.onCallback(source, null)
                        }

                    }).launch()
            })
            .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(context: Context, url: Uri?, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {
                        //不需要实现这个加载方法
                    }

                    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                        if (imageView != null && context != null) {
                            Glide.with(context).load(url).into(imageView)
                        }
                    }

                })
                uCrop.start(activity, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let { selectPicture(it) }
                }

                override fun onCancel() {
                }

            })
    }

}

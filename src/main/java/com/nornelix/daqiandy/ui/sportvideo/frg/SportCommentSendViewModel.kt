/*
 * Runs single-image picking for the comment screen through PictureSelector. The gallery offers one
 * image plus a camera entry, UCrop handles cropping, Luban compresses the chosen file, and the
 * result callback stores a usable file path. The fragment observes selectImgLiveData and reads
 * imgPath once it fires, so imgPath has to be set before the LiveData value changes, which
 * selectPicture does.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.utils.ImageEngineFactory
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

class SportCommentSendViewModel: BaseViewModel() {

    /**
     * Holds the path of the most recent pick and keeps its previous value if a pick yields no
     * usable media.
     */
    var imgPath: String?=null
    var selectImgLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Keeps the last non-null entry and prefers the most processed file: a picture both cropped
     * and compressed gives compressPath, one that is only cropped gives cutPath, and an untouched
     * one gives its original path.
     */
    private fun selectPicture(result: List<LocalMedia?>) {
        for (media in result) {
            if (media != null) {
                imgPath = if (media.isCompressed) {
                    media.compressPath
                } else if (media.isCut) {
                    media.cutPath
                } else {
                    media.getPath()
                }

            }
        }
        // Fires even when every entry was null, so observers may see true while imgPath is
        // unchanged.
        selectImgLiveData.value = true
    }

    fun oneKeyLogin(context: FragmentActivity) {
        LoginModelModel.instance.oneKeyLogin(context)
    }

    fun selectImg(activity: FragmentActivity) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setCropEngine{ fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
                // Glide loads the crop screen's preview by URL and skips the load when the view or
                // the context is missing.
                uCrop.setImageEngine(object : UCropImageEngine {
                        override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                            if (imageView == null || context == null) {
                                return
                            }
                            Glide.with(context)
                                .load(url)
                                .into(imageView)
                        }

                        override fun loadImage(
                            context: Context?,
                            url: Uri?,
                            maxWidth: Int,
                            maxHeight: Int,
                            call: UCropImageEngine.OnCallbackListener<Bitmap>?
                        ) {

                        }

                    })
                uCrop.start(activity, fragment, requestCode)
            }
            .isDisplayCamera(true)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        // A failed compression hands back a null output path for the source rather
                        // than raising an error.
                        override fun onError(source: String?, e: Throwable?) {
                            call.onCallback(source, null)
                        }

                    }).launch()
            })
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // A null result list is ignored, and onCancel below does nothing, so a dismissed
                // picker leaves both imgPath and the LiveData untouched.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result != null) {
                        selectPicture(result)
                    }
                }

                override fun onCancel() {
                }
            })
    }
}

/*
 * Lets a signed-in user write and publish a comment for one movie, with a title field and a rich
 * content area that can take images from the camera or the photo album. initData sets up the UI,
 * and the publish button checks login, title and content before passing everything to the view
 * model. The view model answers through two LiveData streams: saveLiveData ends the screen with a
 * result, and imagePathLiveData adds picked images to the content area. The back key and the close
 * button both go through checkBackAlert. Camera and album access use PermissionsDispatcher
 * annotations, with one set of methods for API 33 and up (READ_MEDIA_*) and one for older API
 * levels (storage permissions).
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import com.github.xubo.statusbarutils.StatusBarUtils
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.bean.CommentImage
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityEditCommentBinding
import com.nornelix.daqiandy.ui.videofeature.frg.BottomSelectListFragment
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher needs this annotation to provide the ...WithPermissionCheck functions
 * called in selectImageFuc and the two-argument onRequestPermissionsResult called in the override
 * below.
 */
@RuntimePermissions
class EditCommentActivity : BaseMvvmActivity<ActivityEditCommentBinding, EditCommentViewModel>() {
    companion object {
        /**
         * Intent extra key for the movie being commented on; it is read as a Long at publish time,
         * and a missing extra gives 0.
         */
        const val MOVIE_ID = "movie_id"
        /**
         * Result extra key, set to true only after a successful publish, so the calling screen can
         * tell that a comment was added.
         */
        const val PUBLIC_RESULT = "public_result"
    }

    override val viewModel: EditCommentViewModel by viewModels()

    override fun initData() {
        // Observers are registered before any click listener exists, so no publish result or image
        // path can arrive without a handler.
        initObserve()

        // The toolbar is hidden while the title field has focus and shown again when focus moves
        // elsewhere, such as to the content area.
        binding.etEditTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.llEditToolBar.visibility = View.GONE
            } else {
                binding.llEditToolBar.visibility = View.VISIBLE
            }
        }

        // The close button uses the same discard check as the back key, so it closes at once only
        // when nothing has been entered.
        binding.ivCloseEdit.click {
            if (checkBackAlert()) {
                finish()
            }
        }

        binding.tvPublishBtn.click {
            // The checks run in a fixed order: login, non-empty title, non-blank content, then
            // content length. The first one that fails stops the publish, and a guest is sent to
            // one-key login before any input is checked.
            if (!viewModel.isLogin()) {
                LoginModelModel.instance.oneKeyLogin(this@EditCommentActivity)
                return@click
            }
            val title = binding.etEditTitle.text.toString().trim()
            if (title.isEmpty()) {
                toast(R.string.comment_input_title)
                return@click
            }
            // getContent fills this map as it builds the content string, and the filled map is
            // passed to publish with that string.
            val imageMap = mutableMapOf<String, List<CommentImage>>()
            //获取内容
            val contentJson =
                binding.dllEditContent.getContent(imageMap)
            if (contentJson.isNullOrBlank()) {
                toast(R.string.comment_input_text)
                return@click
            }
            // The limit is on the length of the string getContent returns: 500 characters pass,
            // and 501 show the too-long tip with 500 put into its format.
            if (contentJson.length > 500) {
                val tip = String.format(getString(R.string.comment_text_too_long), 500)
                toast(tip)
                return@click
            }
            // If the extra is missing, 0 is used as the movie id and publish is still called.
            val movieId = intent.getLongExtra(MOVIE_ID, 0)
            viewModel.publish(movieId, title, contentJson, imageMap)
        }

        binding.ivEditCommentImages.click {
            selectImageFuc()
        }
    }

    private fun initObserve() {
        viewModel.saveLiveData.observe(this) {
            // On success a result is set and the screen closes. On failure only a toast is shown,
            // so the user's input stays and they can publish again.
            if (it) {
                toast(R.string.comment_publish_success)
                Intent().apply {
                    putExtra(PUBLIC_RESULT, true)
                    // setResult is called before finish() so that the caller receives RESULT_OK
                    // together with the PUBLIC_RESULT extra.
                    setResult(Activity.RESULT_OK, this)
                }
                finish()
            } else {
                toast(R.string.comment_publish_failed)
            }
        }
        viewModel.imagePathLiveData.observe(this) {
            // Each batch of picked or captured image paths is added to the content area, where
            // getContent later reports it through the image map.
            binding.dllEditContent.addImages(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar color is set before super.onCreate, so it is already in place when the
        // base class builds the window.
        StatusBarUtils.setStatusBarColor(this,getCompatColor(R.color.status_bar_color))
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // The default back action runs only when checkBackAlert allows it. Otherwise the discard
        // dialog decides whether the screen closes.
        if (checkBackAlert()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true only when the title is blank and the content area gives blank text and no
     * images. In every other case it shows a keep/quit dialog, returns false, and leaves finishing
     * to the dialog's confirm action. Example: empty title and empty text with one image shows the
     * dialog. A non-blank title skips the content check and always shows the dialog.
     */
    private fun checkBackAlert(): Boolean {
        val imageMap = mutableMapOf<String, List<CommentImage>>()
        if (binding.etEditTitle.text.isNullOrBlank()) {
            val content = binding.dllEditContent.getContent(imageMap)
            if (content.isNullOrBlank() && imageMap.isEmpty()) {
                return true
            }
        }
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.comment_check_alert),
            null,
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    finish()
                }
            }, getString(R.string.comment_keep),
            getString(R.string.comment_quit)
        )

        return false
    }

    /**
     * 选择图片
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun selectImage() {
        // Runs only after both storage permissions are granted. It is used on API 32 and below.
        viewModel.selectHeadImg(this)
    }

    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun selectImage33() {
        // The API 33+ version of selectImage, which needs the READ_MEDIA_* permissions because
        // these replace storage access to media on those levels.
        viewModel.selectHeadImg(this)
    }

    /**
     * Rationale方法
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationalePermission(request: PermissionRequest) {
        // Rationale for the storage-only album request. Confirming calls proceed() to show the
        // system prompt again, and cancelling calls cancel(), which leads to the matching denied
        // callback.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip9),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            }, btnConfirmText = getString(R.string.permission_show)
        )
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun takePhoto() {
        // Starts the camera flow once camera and storage permissions are granted, on API 32 and
        // below.
        viewModel.takePhone(this)
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun takePhoto33() {
        // The API 33+ camera flow, which needs camera plus READ_MEDIA_* permissions.
        viewModel.takePhone(this)
    }

    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationalePermission1(request: PermissionRequest) {
        // Rationale for the camera request on API 32 and below. It uses the camera tip text rather
        // than the album tip text.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip8),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            }, btnConfirmText = getString(R.string.permission_show)
        )
    }

    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun showRationalePermission5(request: PermissionRequest) {
        // Rationale for the camera request on API 33+. Its text and buttons match the older camera
        // rationale, and only the permission set differs.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip8),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            }, btnConfirmText = getString(R.string.permission_show)
        )
    }

    @OnShowRationale(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun showRationalePermission3(request: PermissionRequest) {
        // Rationale for the album request on API 33+, using the same album tip as the storage
        // version.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip9),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            }, btnConfirmText = getString(R.string.permission_show)
        )
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onPermissionDenied() {
        // Each of the four denied callbacks only shows the same toast. No retry is made, so the
        // user has to tap the image button again.
        toast(getString(R.string.permission_denied))
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onPermissionDenied1() {
        toast(getString(R.string.permission_denied))
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    fun onPermissionDenied2() {
        toast(getString(R.string.permission_denied))
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
    )
    fun onPermissionDenied4() {
        toast(getString(R.string.permission_denied))
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onPermissionNeverAskAgain() {
        // Runs when storage access was permanently refused. Confirming opens this app's system
        // settings page, where the user can grant the permission by hand.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip9_1),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", AppUtils.getAppPackageName(this@EditCommentActivity), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    // When the user cancels, a signed-in user gets the denied toast and a guest is
                    // sent to one-key login.
                    if (viewModel.isLogin()) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        LoginModelModel.instance.oneKeyLogin(this@EditCommentActivity)
                    }
                }
            }, btnConfirmText = getString(R.string.permission_setting)
        )


    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onPermissionNeverAskAgain1() {
        // Camera never-ask-again handling for API 32 and below. Unlike the album version,
        // cancelling always starts one-key login, without checking the login state.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip8_1),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", AppUtils.getAppPackageName(this@EditCommentActivity), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    LoginModelModel.instance.oneKeyLogin(this@EditCommentActivity)
                }
            }, btnConfirmText = getString(R.string.permission_setting)
        )


    }

    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun onPermissionNeverAskAgain2() {
        // Album never-ask-again handling for API 33+. Its behavior matches the storage version:
        // settings on confirm, and a login-dependent action on cancel.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip9_1),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", AppUtils.getAppPackageName(this@EditCommentActivity), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel.isLogin()) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        LoginModelModel.instance.oneKeyLogin(this@EditCommentActivity)
                    }
                }
            }, btnConfirmText = getString(R.string.permission_setting)
        )


    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    fun onPermissionNeverAskAgain3() {
        // Camera never-ask-again handling for API 33+. Cancelling always starts one-key login.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip8_1),
            confirmListener = object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", AppUtils.getAppPackageName(this@EditCommentActivity), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, cancelListener = object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    LoginModelModel.instance.oneKeyLogin(this@EditCommentActivity)
                }
            }, btnConfirmText = getString(R.string.permission_setting)
        )


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the system result to the PermissionsDispatcher helper is what triggers the
        // annotated granted, denied and never-ask-again methods. Without this call none of them
        // would run after the system dialog.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Shows a bottom sheet with the two image sources. The value of each item, not its position in
     * the list, decides which permission flow starts.
     */
    fun selectImageFuc() {
        // 1: take a photo, 2: choose from the album
        val selectList =
            arrayOf(
                BottomSelectItemBean(
                    getString(R.string.select_take_photo),
                    1
                ),
                BottomSelectItemBean(
                    getString(R.string.select_choose_photo),
                    2
                )
            ).toMutableList()

        BottomSelectListFragment.newInstance().show(
            supportFragmentManager,
            getString(R.string.short_video_select_action_title),
            selectList,
            object : BottomSelectListFragment.SelectListener {
                override fun select(selectItemBean: BottomSelectItemBean) {
                    when (selectItemBean.value) {
                        1 -> {
                            // SDK_INT > 32 means API 33 or higher, where the READ_MEDIA_* variants
                            // must be used in place of the storage permissions.
                            if (Build.VERSION.SDK_INT > 32) {
                                takePhoto33WithPermissionCheck()
                            } else {
                                takePhotoWithPermissionCheck()
                            }
                        }
                        2 -> {
                            if (Build.VERSION.SDK_INT > 32) {
                                selectImage33WithPermissionCheck()
                            } else {
                                selectImageWithPermissionCheck()
                            }

                        }
                    }
                }
            })
    }

    override fun isShowStatusBar(): Boolean {
        return true
    }

    /**
     * Returns false so that swipe-back is not turned on for this screen, and the user leaves
     * through the back key or the close button, which both run checkBackAlert.
     */
    override fun swipeBackEnable(): Boolean {
        return false
    }
}

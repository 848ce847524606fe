/*
 * Shows a bottom sheet where the user writes a reply or a top-level comment, can attach an image,
 * and hands the result to a registered listener. newInstance stores the mode and user name as
 * arguments, onCreate reads them back, and initView uses them to pick the hint, the 200-character
 * limit and whether the image picker shows. Image selection goes through PermissionsDispatcher:
 * the click chooses the API 33+ media permission set or the older storage set, and the generated
 * check then calls selectImg/selectImg33 or the rationale, denied or never-ask-again handler. The
 * chosen image path lives in the view model, and the preview is refreshed when selectImgLiveData
 * emits true.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.MaxLengthInputFilter
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentSportCommentSendBinding
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 发布评论和回复
 *
 */
@RuntimePermissions
class SportCommentSendFragment : BaseBootSheetDialogMvvmFragment<FragmentSportCommentSendBinding, SportCommentSendViewModel>() {

    /**
     * The host sets this through listener or setOnClickListener; save gets null text when the
     * field is empty, the view model's image path (null when none), and the mode so the host can
     * tell a reply from a comment.
     */
    interface ClickListener {
        /**
         * 发送
         *
         * @param toString 文字
         * @param imgPath 图片
         */
        fun save(toString: String?, imgPath: String?,type:Int)
    }

    /**
     * Read from "param1" in onCreate; its values match TYPE_REPLY and TYPE_COMMENT, and it sets
     * the hint and picker visibility as well as being passed to save.
     */
    private var type = 0 // 0回复 1评论
    /**
     * Read from "param2"; only used in reply mode to put the target's name into the hint.
     */
    private var userName: String? = null

    var listener: ClickListener? = null

    override val viewModel: SportCommentSendViewModel by viewModels()


    /**
     * The preview container is shown only while the view model holds a path, so setting the path
     * to null and calling this removes the preview.
     */
    private fun setImgState() {
        if (viewModel?.imgPath == null) {
            binding?.ctImg?.visibility = View.GONE
        } else {
            binding?.ctImg?.visibility = View.VISIBLE
            binding?.img?.loadCommonNet(requireContext(), viewModel?.imgPath)
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.llSelectImg?.click {
            // S_V2 is API 32, so this branch covers API 33 and above, where READ_MEDIA_*
            // permissions apply; each branch calls the check method generated for its own
            // annotated permission set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                selectImg33WithPermissionCheck()
            } else {
                selectImgWithPermissionCheck()
            }

        }
        binding?.imgDelete?.click {
            viewModel?.imgPath = null
            setImgState()
        }
        binding?.tvSend?.click {
            if (viewModel?.isLogin() == true) {
                var text: String? = null
                // An empty field gives null instead of "", so an image-only send reaches the host
                // with null text.
                if (binding?.etEditReply?.text.toString().isNotEmpty()) {
                    text = binding?.etEditReply?.text.toString()
                }
                LogUtils.log("text===$text")
                listener?.save(text, viewModel?.imgPath, type)
            } else {
                activity?.let {
                    viewModel.oneKeyLogin(it)
                }
            }

            // Runs in both branches, so a logged-out tap closes the sheet right after starting
            // login and the typed text is not kept.
            dismiss()
        }
    }

    override fun initView() {
        super.initView()
        // The coroutine is tied to lifecycleScope, so the keyboard request after 500 ms is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(500)
            SoftKeyBoardUtil.showKeyBord(binding.etEditReply, requireContext())
        }
        // Comment mode keeps the image picker; reply mode hides it with INVISIBLE, which keeps its
        // layout space, and picks one of two hints depending on whether a user name was passed.
        if(type == 1){
            binding?.etEditReply?.hint = getString(R.string.sport_send_comment_tip)
            binding?.etEditReply?.filters = arrayOf(MaxLengthInputFilter(requireContext(), 200))
        }else{
            if(userName.isNullOrEmpty()){
                binding?.etEditReply?.hint = getString(R.string.sport_send_comment_tip1)
            }else{
                // The name is filled into the format placeholder of sport_send_comment_tip2, e.g.
                // the reply target's name appears inside the hint.
                binding?.etEditReply?.hint = String.format(getString(R.string.sport_send_comment_tip2),userName)
            }
            binding?.llSelectImg?.visibility = View.INVISIBLE
            binding?.etEditReply?.filters = arrayOf(MaxLengthInputFilter(requireContext(), 200))
        }

        initObserver()
        binding?.tvSend?.click(){
            selectImgWithPermissionCheck()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which happens after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetEdit)
        // Without arguments, type stays 0 (reply) and userName stays null.
        arguments?.let {
            type = it.getInt("param1", 0)
            userName = it.getString("param2")
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun setOnClickListener(listener: ClickListener) {
        this.listener=listener
    }

    /**
     * Runs only after all four permissions are granted; a logged-out user is sent to one-key login
     * instead of the picker.
     */
    @NeedsPermission(value = [Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO])
    fun selectImg33() {
        if (viewModel?.isLogin() == true) {
            viewModel.selectImg(requireActivity())
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it)
            }
        }
    }


    /**
     * Counterpart for API 32 and below, asking for camera and external storage write.
     */
    @NeedsPermission(value = [Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun selectImg() {
        if (viewModel?.isLogin() == true) {
            viewModel.selectImg(requireActivity())
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it)
            }
        }
    }

    /**
     * Called when the pre-33 request is refused: logged-in users get a toast, others are sent to
     * login.
     */
    @OnPermissionDenied(value = [Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onPermissionDenied() {
        if (viewModel?.isLogin() == true) {
            toast(getString(R.string.permission_denied))
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it)
            }
        }
    }

    /**
     * Same handling as onPermissionDenied, for the API 33+ permission set.
     */
    @OnPermissionDenied(value = [Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO])
    fun onPermissionDenied33(){
        if (viewModel?.isLogin() == true) {
            toast(getString(R.string.permission_denied))
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it)
            }
        }
    }

    /**
     * After never-ask-again the system no longer shows its prompt, so this dialog's confirm opens
     * the app's settings page instead; cancel falls back to the toast or login.
     */
    @OnNeverAskAgain(value = [Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onPermissionNeverAskAgain() {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip7_1),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel?.isLogin() == true) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        activity?.let {
                            viewModel.oneKeyLogin(it)
                        }
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" scheme URI picks this app's own details page in system
                    // settings.
                    val uri =  Uri.fromParts("package", AppUtils.getPackageName(requireContext()), null);
                    intent.setData(uri)
                    startActivity(intent)
                }
            },
            "",
            getString(R.string.permission_setting)
        )
    }

    /**
     * API 33+ counterpart of onPermissionNeverAskAgain with the same dialog and actions.
     */
    @OnNeverAskAgain(value = [Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO])
    fun onPermissionNeverAskAgain33(){
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip7_1),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel?.isLogin() == true) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        activity?.let {
                            viewModel.oneKeyLogin(it)
                        }
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    val uri =  Uri.fromParts("package", AppUtils.getPackageName(requireContext()), null);
                    intent.setData(uri)
                    startActivity(intent)
                }
            },
            "",
            getString(R.string.permission_setting)
        )
    }

    /**
     * proceed re-issues the permission request, while cancel ends it and leads to the matching
     * OnPermissionDenied handler.
     */
    @OnShowRationale(value = [Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun showRationalePermission(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip7),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            "",
            getString(R.string.permission_show)
        )
    }

    /**
     * API 33+ counterpart of showRationalePermission.
     */
    @OnShowRationale(value = [Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO])
    fun showRationalePermission33(request: PermissionRequest){
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip7),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            "",
            getString(R.string.permission_show)
        )
    }

    /**
     * Observes with the fragment itself as owner, and only a true value refreshes the preview;
     * false or null leaves it as is.
     */
    private fun initObserver(){
        viewModel.selectImgLiveData.observe(this){
            if(it == true){
                setImgState()
            }
        }
    }

    /**
     * onCreate reads type and userName from these argument keys, so creating the fragment through
     * newInstance keeps both across recreation.
     */
    companion object {
        /**
         * JvmField exposes the mode constants to Java as plain static fields.
         */
        @kotlin.jvm.JvmField
        val TYPE_REPLY = 0
        @kotlin.jvm.JvmField
        val TYPE_COMMENT = 1

        @kotlin.jvm.JvmStatic
        fun newInstance(type: Int, userName: String?) =
            SportCommentSendFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", type)
                    putString("param2", userName)
                }
            }
    }

}

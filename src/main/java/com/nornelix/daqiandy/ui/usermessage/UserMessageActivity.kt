/*
 * Shows the current user and lets the nickname switch into an edit field and the avatar be
 * replaced by camera or gallery. Save sends only what changed, and it finishes without a request
 * when nothing did. Camera and gallery are reached through PermissionsDispatcher: the
 * WithPermissionCheck calls request access, and the result, forwarded from
 * onRequestPermissionsResult, ends in the public callbacks below. A successful update closes the
 * screen.
 */
package com.nornelix.daqiandy.ui.usermessage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.toast
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityUserMessageBinding
import com.nornelix.daqiandy.ext.showPermissionRationale
import com.nornelix.daqiandy.ext.showPermissionSettings
import permissions.dispatcher.PermissionRequest

/**
 * Edit profile: picture and nickname.
 */
class UserMessageActivity : BaseMvvmActivity<ActivityUserMessageBinding, UserMessageViewModel>() {

    override val viewModel: UserMessageViewModel by viewModels()

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, UserMessageActivity::class.java))
        }
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.user_message_title)
        binding.title.llBack.click { finish() }
        // A null user leaves the picture unchanged.
        viewModel.mUserConfig.observe(this) { user ->
            binding.tvNickname.text = user?.nickname
            user?.userImg?.let { binding.imgAvatar.loadCircleImageNet(this, it) }
        }
        viewModel.headImgPath.observe(this) { path -> path?.let { binding.imgAvatar.loadCircleImageNet(this, it) } }
        viewModel.nicknameState.observe(this) {
            binding.etNickname.visibility = if (it) View.VISIBLE else View.GONE
            binding.tvNickname.visibility = if (it) View.GONE else View.VISIBLE
            // Each switch copies the displayed nickname into the edit field, so editing starts
            // from the current name.
            binding.etNickname.setText(binding.tvNickname.text)
        }
        viewModel.updateSuccess.observe(this) { finish() }
        binding.tvNickname.click { viewModel.updateNickName(this) }
        binding.imgAvatar.click { chooseImage() }
        binding.tvSave.click {
            val nickname = binding.etNickname.text.toString().trim()
                .takeIf { binding.etNickname.visibility == View.VISIBLE && it != binding.tvNickname.text.toString() }.orEmpty()
            // With no new nickname and no picked picture, the screen closes without a request.
            if (nickname.isEmpty() && viewModel.headImgPath.value == null) finish()
            else viewModel.updateUserMsg(this, nickname)
        }
        viewModel.getUserMsg()
    }

    private fun chooseImage() {
        // On API 33 and above, the 33 variants are taken for both options.
        val tiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.select_take_photo), getString(R.string.select_choose_photo))) { _, which ->
                when {
                    // which is the index in the item array, so 0 is take photo and 1 is choose
                    // photo.
                    which == 0 && tiramisu -> takePhoto33WithPermissionCheck()
                    which == 0 -> takePhotoWithPermissionCheck()
                    tiramisu -> selectImage33WithPermissionCheck()
                    else -> selectImageWithPermissionCheck()
                }
            }.show()
    }

    /**
     * Each 33 variant calls the same view model method as its plain twin. Only the permission path
     * leading to it differs.
     */
    fun selectImage() = viewModel.selectHeadImg(this)

    fun selectImage33() = viewModel.selectHeadImg(this)

    fun takePhoto() = viewModel.takePhone(this)

    fun takePhoto33() = viewModel.takePhone(this)

    /**
     * The two rationale, denied and never-ask callbacks are paired with different messages,
     * permission_tip9 and permission_tip8.
     */
    fun showRationalePermission(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip9, request)

    fun showRationalePermission1(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip8, request)

    fun onPermissionDenied() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied1() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied2() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied3() = toast(getString(R.string.permission_denied))

    fun onPermissionNeverAskAgain() = showPermissionSettings(R.string.permission_tip9_1)

    fun onPermissionNeverAskAgain1() = showPermissionSettings(R.string.permission_tip8_1)

    /**
     * The two-argument onRequestPermissionsResult is PermissionsDispatcher's dispatcher, and it
     * passes the result on to the callbacks above.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}

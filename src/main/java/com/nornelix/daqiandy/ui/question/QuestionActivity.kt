/*
 * Collects feedback, while QuestionViewModel holds the picked images and sends the submission.
 * Tapping a grid cell makes the view model emit that position. The activity then offers camera or
 * gallery and runs the permission wrapper for that choice and Android version, which calls back
 * one of the selectImg or takePhoto methods. Submitting disables the button until commitLiveData
 * fires, and a successful submit clears the text fields.
 */
package com.nornelix.daqiandy.ui.question

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.toast
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.QuestionImgAdapter
import com.nornelix.daqiandy.databinding.ActivityQuestionBinding
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ext.showPermissionRationale
import com.nornelix.daqiandy.ext.showPermissionSettings
import permissions.dispatcher.PermissionRequest
import user.UserManager

/**
 * Feedback: a description, up to three pictures and a reply address.
 */
class QuestionActivity : BaseMvvmActivity<ActivityQuestionBinding, QuestionViewModel>() {

    override val viewModel: QuestionViewModel by viewModels()
    private lateinit var imgAdapter: QuestionImgAdapter

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, QuestionActivity::class.java))
        }
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.question_title)
        // Starts empty; selectImgLiveData replaces its list.
        imgAdapter = QuestionImgAdapter(mutableListOf())
        binding.rlvImg.layoutManager = GridLayoutManager(this, 3)
        binding.rlvImg.adapter = imgAdapter
        initObserver()
        initListener()
        viewModel.initData()
    }

    private fun initListener() {
        binding.title.llBack.click { finish() }
        imgAdapter.itemClick { _, _, position -> viewModel.selectOptions(position) }
        // Only the delete icon inside a cell reacts; other child clicks are ignored.
        imgAdapter.itemChildClick { _, view, position ->
            if (view.id == R.id.img_delete) viewModel.cliclDeleteItem(this, position)
        }
        // Any focus change, gained or lost, hides the email error.
        binding.etEmail.setOnFocusChangeListener { _, _ -> binding.tvEmailError.visibility = View.GONE }
        binding.tvSubmit.click {
            // Stays disabled until commitLiveData fires, so one tap sends one request.
            binding.tvSubmit.isEnabled = false
            viewModel.submitQuestion(
                this,
                binding.etContent.text.toString().trim(),
                binding.etEmail.text.toString().trim(),
                UserManager.getUser()?.nickname ?: ""
            )
        }
    }

    private fun initObserver() {
        viewModel.selectImgLiveData.observe(this) { imgAdapter.setList(it) }
        viewModel.selectOptionsLiveData.observe(this) { position ->
            val tiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.select_take_photo), getString(R.string.select_choose_photo))) { _, which ->
                    when {
                        // which is 0 for taking a photo and 1 for choosing one. For example, on
                        // API 34 choosing a photo goes to selectImg33WithPermissionCheck.
                        which == 0 && tiramisu -> takePhoto33WithPermissionCheck(position)
                        which == 0 -> takePhotoWithPermissionCheck(position)
                        tiramisu -> selectImg33WithPermissionCheck(position)
                        else -> selectImgWithPermissionCheck(position)
                    }
                }.show()
        }
        viewModel.imgBigLiveData.observe(this) { url ->
            val image = ImageView(this)
            // The tapped image is loaded into a bare ImageView that is a plain dialog's whole
            // content.
            image.loadCommonNet(this, url)
            Dialog(this).apply { setContentView(image) }.show()
        }
        viewModel.emailErrorLiveData.observe(this) { binding.tvEmailError.visibility = View.VISIBLE }
        // Re-enables submit whenever the view model posts here; the value itself is unused.
        viewModel.commitLiveData.observe(this) { binding.tvSubmit.isEnabled = true }
        viewModel.submitLiveData.observe(this) {
            // Only the text fields are cleared here.
            binding.etContent.setText("")
            binding.etEmail.setText("")
        }
    }

    /**
     * Callbacks for the permission wrappers. true marks the take-photo path and false the
     * pick-image path; each 33 variant passes the same arguments as its older pair.
     */
    fun selectImg(position: Int) = viewModel.cliclItem(this, position, false)

    fun selectImg33(position: Int) = viewModel.cliclItem(this, position, false)

    fun takePhoto(position: Int) = viewModel.cliclItem(this, position, true)

    fun takePhoto33(position: Int) = viewModel.cliclItem(this, position, true)

    /**
     * Hooks without a suffix and with suffix 4 use tip9 text, while suffixes 1 and 3 use tip8. The
     * never-ask hooks with the same suffix show the matching _1 text.
     */
    fun showRationalePermission(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip9, request)

    fun showRationalePermission1(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip8, request)

    fun showRationalePermission3(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip8, request)

    fun showRationalePermission4(request: PermissionRequest) = showPermissionRationale(R.string.permission_tip9, request)

    /**
     * Every refusal shows the same toast, whichever permission set was refused.
     */
    fun onPermissionDenied() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied1() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied3() = toast(getString(R.string.permission_denied))

    fun onPermissionDenied4() = toast(getString(R.string.permission_denied))

    fun onPermissionNeverAskAgain() = showPermissionSettings(R.string.permission_tip9_1)

    fun onPermissionNeverAskAgain1() = showPermissionSettings(R.string.permission_tip8_1)

    fun onPermissionNeverAskAgain3() = showPermissionSettings(R.string.permission_tip8_1)

    fun onPermissionNeverAskAgain4() = showPermissionSettings(R.string.permission_tip9_1)

    /**
     * Hands requestCode and grantResults to the permission wrappers' two-argument handler, so a
     * grant given in the system dialog can reach the waiting photo action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}

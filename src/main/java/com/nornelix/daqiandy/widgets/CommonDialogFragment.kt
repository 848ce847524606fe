/*
 * Shows a message dialog with an optional cancel button and a confirm button; tapping either
 * button runs its listener and then closes the dialog. show() stores the text and listeners in
 * public fields before handing the dialog to the fragment manager, and initData copies those
 * fields into the bound views. The values live only in fields, so a fresh instance has no content.
 * onResume fixes the window width at 268dp and lets the height follow the content.
 */
package com.nornelix.daqiandy.widgets

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentCommonDialogBinding

/**
 * 公共对话框
 */
class CommonDialogFragment : BaseDialogFragment<FragmentCommonDialogBinding>() {

    /**
     * Message text. It stays null until show() sets it, and initData closes the dialog in that
     * case.
     */
    var content: String? = null
    var btnCancelText: String? = null
    var btnConfirmText: String? = null
    var confirmListener: ConfirmListener? = null
    var cancelListener: CancelListener? = null

    var isCancelVisible: Boolean = false

    override fun initData() {
        // A dialog Android restores without show() (its process restarted) has nothing to show: it closes.
        if (content == null) return dismissAllowingStateLoss()
        binding.tvContent.text = content
        // A null or empty text keeps the label already in the layout. show() passes empty strings
        // by default, so calls that leave the defaults keep both layout labels.
        if (btnCancelText.isNullOrEmpty().not()){
            binding.tvCancel.text = btnCancelText
        }
        if (btnConfirmText.isNullOrEmpty().not()){
            binding.tvConfirm.text = btnConfirmText
        }

        // Each listener runs before dismiss(). A null listener just closes the dialog.
        binding.tvCancel.click {
            cancelListener?.cancel()
            dismiss()
        }
        binding.tvConfirm.click {
            confirmListener?.confirm()
            dismiss()
        }
        // When this flag is true, the cancel button and its divider line are set to GONE, which
        // leaves only the confirm button.
        if (isCancelVisible) {
            binding.tvCancel.visibility = View.GONE
            binding.line.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) { // 设置宽度为268dp、高度自适应
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val window = dialog!!.window
            window!!.setLayout(DensityUtils.dp2px(context, 268f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show(
        transaction: FragmentManager, content: String, cancelListener: CancelListener?,confirmListener: ConfirmListener?,
        btnCancelText: String = "", btnConfirmText: String = "",
        isCancelVisible: Boolean = false) {
        this.content = content
        this.btnCancelText = btnCancelText
        this.btnConfirmText = btnConfirmText
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        this.isCancelVisible = isCancelVisible
        super.show(transaction, "CommonDialogFragment")
    }

    interface ConfirmListener {
        fun confirm()
    }

    interface CancelListener {
        fun cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CommonDialogFragment {
            return CommonDialogFragment()
        }
    }

}

/*
 * Shows a non-cancelable log-out notice whose text is a string resource filled with mArg0, with
 * that argument recolored. mArg0 travels through the fragment arguments: newInstance stores it,
 * onCreate reads it back, and initData builds and colors the text from it. show reports event 1
 * through BaseApplication, and the close button reports event 2 after dismissing the dialog and
 * notifying listener.
 */
package com.nornelix.base.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.nornelix.base.BaseApplication
import com.nornelix.base.R
import com.nornelix.base.databinding.DialogLogOutBinding
import com.nornelix.base.view.BaseDialogFragment

/**
 * 退出弹框
 */
class LogOutDialogFragment : BaseDialogFragment<DialogLogOutBinding>() {
    var listener: LogOutDialogFragmentListener? = null
    var mType: Int = 0
    var mArg0: String = ""

    companion object {
        private const val TAG = "LogOutDialogF"

        /**
         * Keeping the value in the arguments Bundle lets it survive fragment recreation, which a
         * field alone would not.
         */
        fun newInstance(arg0: String = ""): LogOutDialogFragment {
            val args = Bundle()
            args.putString("mArg0", arg0)
            val fragment = LogOutDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initData() {
        super.initData()

        binding.content.text = BaseApplication.instance.getString(R.string.log_out_dialog, mArg0)


        // Must run after the text is set, because setTargetTextColor searches the TextView's
        // current text for mArg0.
        setTargetTextColor(
            binding.content,
            mArg0,
            BaseApplication.instance.getColor(R.color.white),
            BaseApplication.instance.getColor(R.color.color_ffe291)
        )
    }

    override fun initListener() {
        super.initListener()

        binding.close.setOnClickListener {
            // Dismiss is requested before rightBtnClick runs, so the listener is called while the
            // dialog is already closing.
            dismiss()
            listener?.rightBtnClick()

            BaseApplication.instance.setUMEventUtil(2)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁止取消及点击外部关闭dialog
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        arguments?.let {
            // Overwrites any value set earlier through updateData, so updateData only keeps its
            // value when called after onCreate.
            mArg0 = it.getString("mArg0", "")
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        if (this.dialog != null) {
            this.dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
    fun setTargetTextColor(
        textView: TextView,
        target: String,
        colorNormal: Int,
        colorTarget: Int
    ) {
        textView.setTextColor(colorNormal)
        val originText = textView.text
        // Only the first occurrence is colored. For example, the text "User Bob signed in
        // elsewhere" with target "Bob" gives start 5 and end 8. An empty target gives 0 and 0,
        // which covers no characters.
        val start = originText.indexOf(target)
        if (start == -1) return
        val end = start + target.length
        try {
            val spannableStringBuilder = SpannableStringBuilder(originText)

            spannableStringBuilder.setSpan(
                ForegroundColorSpan(colorTarget),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableStringBuilder
        } catch (e: java.lang.Exception) {
            "setTargetTextColor:异常${e.localizedMessage} "
        }
    }

    fun show(transaction: FragmentManager) {
        super.show(transaction, TAG)

        BaseApplication.instance.setUMEventUtil(1)
    }

    fun updateData(type: Int, arg0: String) {
        mType = type
        mArg0 = arg0
    }

    interface LogOutDialogFragmentListener {
        fun rightBtnClick()
    }


}

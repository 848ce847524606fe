/*
 * Shows a one-button dialog with a message and a button label, and tapping the button calls an
 * optional listener and closes the dialog. newInstance puts both strings in the fragment
 * arguments, onCreate reads them back into fields, and initView writes them to the bound views.
 * Because the text travels in arguments, it is still there when the fragment is recreated. The
 * listener is set separately and kept only in a field. onResume sets the window to 268dp wide,
 * with the height following the content.
 */
package com.nornelix.daqiandy.widgets

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentCommonKnowDialogBinding

/**
 * @description 脚部知道按钮弹窗
 */

class CommonKnowDialogFragment : BaseDialogFragment<FragmentCommonKnowDialogBinding>() {
    private var content: String? = null
    private var btnStr: String? = null
    private var listener: CommonKnowDialogListener? = null

    override fun initView() {
        super.initView()

        binding.tvContent.text = content
        binding.tvConfirm.text = btnStr

        binding.tvConfirm.click {
            listener?.confirm()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, for example when the fragment is not built through newInstance, both
        // fields stay null and the views receive null text.
        if (arguments != null) {
            content = requireArguments().getString(ARG_PARAM1)
            btnStr = requireArguments().getString(ARG_PARAM2)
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

    /**
     * The listener lives only in this field and is not restored with the arguments. After the
     * fragment is recreated it must be set again; until then a tap only closes the dialog.
     */
    fun setOnCommonKnowDialogListener(listener: CommonKnowDialogListener) {
        this.listener = listener
    }

    interface CommonKnowDialogListener {
        fun confirm()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(content: String, btnStr: String): CommonKnowDialogFragment {
            val fragment = CommonKnowDialogFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, content)
            args.putString(ARG_PARAM2, btnStr)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Bottom sheet for typing a danmaku line. The text is sent by tapping llSend or by the keyboard's
 * send action. Either path passes non-empty text to the listener, clears the field and closes the
 * sheet, and empty text does nothing. onCreate applies the edit style, onStart forces the sheet
 * open, and initData opens the keyboard after a delay. setOnClickListener should come before the
 * user can send; otherwise the text is dropped while the sheet still closes.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nornelix.base.ext.click
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentSendDanmakuBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Danmaku send dialog
 */
class BottomSendDanmakuFragment : BaseBootSheetDialogFragment<FragmentSendDanmakuBinding>() {

    private var listener: OnClickListener? = null

    private var mBottomBehavior: BottomSheetBehavior<View>? = null

    companion object {
        @JvmStatic
        fun newInstance(): BottomSendDanmakuFragment {
            return BottomSendDanmakuFragment()
        }
    }

    interface OnClickListener {
        fun send(content: String)
    }

    override fun initData() {
        // The coroutine runs in lifecycleScope, so the delayed keyboard request is cancelled if
        // the fragment is destroyed within the 500 ms.
        lifecycleScope.launch {
            delay(500)
            SoftKeyBoardUtil.showKeyBord(binding.edSend, requireContext())
        }

        binding.llSend.click {
            binding.edSend.text.toString().let {
                // Only the empty string is refused; text made only of spaces is still sent.
                if (it.isNotEmpty()) {
                    listener?.send(it)
                    binding.edSend.setText("")
                    dismiss()
                }
            }
        }

        // Returns true only when text was actually sent. For other actions or empty text it
        // returns false, so the default editor handling still runs.
        binding.edSend.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.edSend.text.toString().let {
                    if (it.isNotEmpty()) {
                        listener?.send(it)
                        binding.edSend.setText("")
                        dismiss()
                        return@setOnEditorActionListener true
                    }
                }
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetEdit)
    }

    override fun onStart() {
        super.onStart()
        // The behavior is looked up on the parent of the binding root, the sheet container, which
        // is attached by onStart.
        val parent: View = binding.getRoot().parent as View
        mBottomBehavior = BottomSheetBehavior.from(parent)
        mBottomBehavior?.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        // With STATE_EXPANDED the sheet opens fully instead of at its peek height, so the input
        // sits above the keyboard.
        mBottomBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Replaces any earlier listener; only the latest one receives send.
     */
    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }
}

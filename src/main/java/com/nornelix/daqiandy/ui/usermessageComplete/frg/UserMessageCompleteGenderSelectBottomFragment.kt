/*
 * Shows a bottom sheet with three gender options and a cancel action. Tapping an option passes the
 * choice to the registered GenderSelectBottomListener and then closes the sheet, while cancel only
 * closes it. The listener must be set before the user taps an option.
 */
package com.nornelix.daqiandy.ui.usermessageComplete.frg

import com.nornelix.base.ext.click
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.databinding.FragmentUserMessageCompleteGenderSelectBottomBinding

import kotlin.jvm.JvmStatic

class UserMessageCompleteGenderSelectBottomFragment : BaseBootSheetDialogFragment<FragmentUserMessageCompleteGenderSelectBottomBinding>() {

    /**
     * Stays null unless setOnGenderSelectBottomListener is called. While it is null, tapping an
     * option only dismisses the sheet.
     */
    private var listener: GenderSelectBottomListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): UserMessageCompleteGenderSelectBottomFragment {
            return UserMessageCompleteGenderSelectBottomFragment()
        }
    }

    override fun initListener() {
        // The listener is called before dismiss(), so each callback runs before the sheet starts
        // closing.
        binding.llMan.click {
            listener?.selectMan()
            dismiss()
        }
        binding.llWomen.click {
            listener?.selectWomen()
            dismiss()
        }
        binding.llOther.click {
            listener?.selectOther()
            dismiss()
        }
        binding.tvCancel.click {
            dismiss()
        }
    }

    interface GenderSelectBottomListener{
        fun selectMan()
        fun selectWomen()
        fun selectOther()
    }

    fun setOnGenderSelectBottomListener(listener: GenderSelectBottomListener) {
        this.listener = listener
    }

}

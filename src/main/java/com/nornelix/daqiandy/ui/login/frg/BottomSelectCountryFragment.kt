/*
 * Bottom sheet dialog fragment, backed by BottomSelectCountryViewModel, that stretches its sheet
 * to fill the screen each time it starts. It changes the Material sheet container in onStart,
 * because the dialog and its views exist by then.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentBottomSelectCountryBinding

class BottomSelectCountryFragment : BaseBootSheetDialogMvvmFragment<FragmentBottomSelectCountryBinding, BottomSelectCountryViewModel>() {

    override val viewModel by viewModels<BottomSelectCountryViewModel>()

    companion object {
        @JvmStatic
        fun newInstance(): BottomSelectCountryFragment {
            return BottomSelectCountryFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Show the sheet at full height, already expanded
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        // A 3000 px peek height is taller than most screens, so even in the collapsed state the
        // sheet stays at nearly full height.
        behavior.peekHeight = 3000
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

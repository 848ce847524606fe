package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import lq.f_2

class MineFragmentRationaleConfirmListener(private val request: f_2) : CommonDialogFragment.ConfirmListener {
    /**
     * Confirming the rationale dialog lets the pending request proceed.
     */
    override fun confirm() {
        request.proceed()
    }
}

package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import lq.f_2

class MineFragmentRationaleCancelListener(private val request: f_2) : CommonDialogFragment.CancelListener {
    /**
     * Dismissing the rationale dialog forwards straight to the pending request's cancel.
     */
    override fun cancel() {
        request.cancel()
    }
}

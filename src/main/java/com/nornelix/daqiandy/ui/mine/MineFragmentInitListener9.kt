package com.nornelix.daqiandy.ui.mine

import android.widget.FrameLayout

/**
 * Stateless singleton, so one instance serves every caller.
 */
internal object MineFragmentInitListener9 : Function1<FrameLayout, Unit> {

    // Click on this view intentionally does nothing.
    override fun invoke(it: FrameLayout) {
    }

}

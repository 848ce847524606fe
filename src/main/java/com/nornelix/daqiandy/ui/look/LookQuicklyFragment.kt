package com.nornelix.daqiandy.ui.look

import com.nornelix.base.base.BaseFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentLookQuicklyBinding
import com.nornelix.daqiandy.ui.recommend.RecommendFragment

/**
 * The look-quickly tab: hosts the recommended clips, which play only while this page is shown.
 */
class LookQuicklyFragment : BaseFragment<FragmentLookQuicklyBinding>() {

    override fun initData() {
        if (childFragmentManager.findFragmentById(R.id.flLookQuickly) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.flLookQuickly, RecommendFragment.newInstance(getString(R.string.main_look)))
                .commit()
        }
    }

    fun isVisibleToUser(): Boolean = isResumed && !isHidden
}

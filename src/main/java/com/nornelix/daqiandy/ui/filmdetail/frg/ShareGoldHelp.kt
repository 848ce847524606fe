package com.nornelix.daqiandy.ui.filmdetail.frg

import android.content.Context
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.ui.report.saveShareReward as claimShareReward

/**
 * Claims the coins for sharing a film; [viewModel] is the screen that shows the result.
 */
object ShareGoldHelp {
    suspend fun loadSaveShareGold(model: FragmentDetailNavSimilarViewModel, viewModel: BaseViewModel, context: Context) {
        model.claimShareReward(context)
    }
}

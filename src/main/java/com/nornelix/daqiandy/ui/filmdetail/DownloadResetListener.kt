package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.widgets.CommonDialogFragment

/**
 * Confirming the "download again" dialog restarts the stored download.
 */
class DownloadResetListener(
    private val entity: FilmEntity,
    private val activity: FilmDetailActivity
) : CommonDialogFragment.ConfirmListener {
    override fun confirm() {
        activity.viewModel.resetDownload(activity, entity)
    }
}

package com.nornelix.daqiandy.ui.filmdetail.frg

/**
 * The user chose to watch the reward ad in the download ad sheet.
 */
interface BottomDownloadAdFragmentListener {
    fun bottomDownloadAdFragmentListenerPlayAd()
}

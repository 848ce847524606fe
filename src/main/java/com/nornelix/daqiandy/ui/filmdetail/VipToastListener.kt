package com.nornelix.daqiandy.ui.filmdetail

/**
 * Taps on the preview toast the player shows: the subscribe text and the close button.
 */
interface VipToastListener {
    fun onClickSubscribeTxt()

    fun onCloseToast(toast: SuperToast)
}

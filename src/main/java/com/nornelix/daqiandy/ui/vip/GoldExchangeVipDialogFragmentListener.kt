/*
 * A listener contract with one no-argument callback and no return value.
 */
package com.nornelix.daqiandy.ui.vip

interface GoldExchangeVipDialogFragmentListener {
    fun goldExchangeVipDialogFragmentListenerCallback()
}

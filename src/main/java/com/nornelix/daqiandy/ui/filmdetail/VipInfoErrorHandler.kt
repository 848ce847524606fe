/*
 * Empty suspend handler: a VIP-info failure passed here is dropped.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun onVipInfoError(handleException: HandleException) {
}

/*
 * Empty suspend handler; finishing VIP-info loading does nothing here.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun onVipInfoFinished() {
}

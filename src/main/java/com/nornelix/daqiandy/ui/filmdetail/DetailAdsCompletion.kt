/*
 * Suspend completion callback with no arguments; invoking it does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal class DetailAdsCompletion : (suspend () -> Unit) {
    override suspend fun invoke() {

    }

}

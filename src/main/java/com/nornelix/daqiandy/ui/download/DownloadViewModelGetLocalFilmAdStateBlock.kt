/*
 * Extension on DownloadViewModel for the local film ad state, with an empty body.
 */
package com.nornelix.daqiandy.ui.download

internal suspend fun DownloadViewModel.getLocalFilmAdStateBlock() {
    // Does nothing.
}

/*
 * Suspend invoke with an empty body, so calling it does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

class EpisodesDownloadNoopAction {
    suspend operator fun invoke() {
    }
}

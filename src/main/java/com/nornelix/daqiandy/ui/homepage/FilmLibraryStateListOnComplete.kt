package com.nornelix.daqiandy.ui.homepage

/**
 * Completion hook for the film library state list request; has no side effects.
 */
internal suspend fun filmLibraryStateListOnComplete() {
    // Nothing to do on completion.
}

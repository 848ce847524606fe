package com.nornelix.daqiandy.ui.homepage

/**
 * Completion hook for the user report request; has no side effects.
 */
internal suspend fun reportUserOnComplete() {
    // Nothing to do on completion.
}

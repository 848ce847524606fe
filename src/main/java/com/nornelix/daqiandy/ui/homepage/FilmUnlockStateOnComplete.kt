package com.nornelix.daqiandy.ui.homepage

/**
 * Completion hook for the film unlock state request; has no side effects.
 */
internal suspend fun filmUnlockStateOnComplete() {
    // Nothing to do on completion.
}

package com.nornelix.daqiandy.ui.homepage

/**
 * Completion hook for the home marquee request; has no side effects.
 */
internal suspend fun homeMarqueeOnComplete() {
    // Nothing to do on completion.
}

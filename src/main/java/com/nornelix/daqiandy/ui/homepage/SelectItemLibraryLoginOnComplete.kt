package com.nornelix.daqiandy.ui.homepage

/**
 * Completion hook for the library login selection request; has no side effects.
 */
internal suspend fun selectItemLibraryLoginOnComplete() {
    // Nothing to do on completion.
}

package com.nornelix.daqiandy.ui.setting

/**
 * Runs after the language update, whatever the result; it currently has no effect.
 */
internal object UpdateLanguageCompletion : suspend () -> Unit {

    override suspend fun invoke() {

    }
}

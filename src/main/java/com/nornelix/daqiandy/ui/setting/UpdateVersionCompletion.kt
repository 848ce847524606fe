/*
 * Singleton suspend callback that takes no arguments and does no work when invoked.
 */
package com.nornelix.daqiandy.ui.setting

internal object UpdateVersionCompletion : suspend () -> Unit {

    override suspend fun invoke() {

    }
}

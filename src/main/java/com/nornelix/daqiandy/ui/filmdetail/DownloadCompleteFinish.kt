/*
 * Supplies a suspend completion block that does nothing when invoked.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal fun downloadCompleteFinish(): (suspend () -> Unit) {
    return { }
}

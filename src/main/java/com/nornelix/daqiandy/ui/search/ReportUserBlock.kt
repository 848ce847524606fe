/*
 * A private suspend callback with no arguments; calling it does nothing.
 */
package com.nornelix.daqiandy.ui.search

private class ReportUserBlock : suspend () -> Unit {
    override suspend fun invoke() {

    }
}

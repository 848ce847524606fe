/*
 * A private suspend callback with no arguments; calling it does nothing.
 */
package com.nornelix.daqiandy.ui.search

private class ApplyCreateMoviesBlock : suspend () -> Unit {
    override suspend fun invoke() {

    }
}

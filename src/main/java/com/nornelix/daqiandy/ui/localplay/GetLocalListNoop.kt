/*
 * Declares a private suspending function with an empty body that performs no work when called.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun getLocalListNoop() {
}

/*
 * Declares a suspending function with an empty body that returns immediately.
 */
package com.nornelix.daqiandy.ui.sportcircket

suspend fun reportUserDone() {

}

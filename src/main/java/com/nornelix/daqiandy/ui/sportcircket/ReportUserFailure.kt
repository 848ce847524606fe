/*
 * Takes a HandleException and returns without using it or doing anything.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.exption.HandleException

suspend fun reportUserFailure(e: HandleException) {

}

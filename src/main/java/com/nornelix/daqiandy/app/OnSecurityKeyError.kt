/*
 * Accepts a HandleException and discards it, with no logging or recovery of any kind.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.exption.HandleException

fun onSecurityKeyError(e: HandleException) {}

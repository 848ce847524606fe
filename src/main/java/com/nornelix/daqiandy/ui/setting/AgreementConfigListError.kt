/*
 * Accepts a HandleException and ignores it, because the body is empty.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.exption.HandleException

suspend fun agreementConfigListError(error: HandleException) {

}

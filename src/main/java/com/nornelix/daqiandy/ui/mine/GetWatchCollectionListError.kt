/*
 * A suspend handler receiving a HandleException; the empty body does nothing with it.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException

suspend fun getWatchCollectionListError(e: HandleException) {

}

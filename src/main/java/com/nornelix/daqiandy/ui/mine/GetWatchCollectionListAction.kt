/*
 * A suspend function whose body is empty, so callers get Unit immediately.
 */
package com.nornelix.daqiandy.ui.mine

suspend fun getWatchCollectionListAction() {

}

/*
 * A suspend function with an empty body, so calling it does nothing.
 */
package com.nornelix.daqiandy.ui.setting

suspend fun languageListDone() {

}

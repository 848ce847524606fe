/*
 * Callback with an empty body that takes no arguments and does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal fun uploadUrlPlayerErrorNoop() { }

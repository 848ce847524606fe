/*
 * Passes the current value held in a shared Boolean reference to the callback.
 */
package com.nornelix.daqiandy.ui.sportcircket

import kotlin.jvm.internal.Ref

internal suspend fun getAdStateCallback(callBack: (Boolean) -> Unit, adsState: Ref.BooleanRef) {
    callBack.invoke(adsState.element)
}

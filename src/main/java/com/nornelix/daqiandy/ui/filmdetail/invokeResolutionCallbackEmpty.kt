/*
 * Hands the callback null, on whatever thread the caller uses.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.AdsMaxStateBean

internal fun invokeResolutionCallbackEmpty(callback: (AdsMaxStateBean?) -> Unit){
    callback.invoke(null)
}

/*
 * Passes a non-null ad state straight to the given callback.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.AdsMaxStateBean

/**
 * 回调清晰度广告状态
 */
private fun invokeResolutionCallback(callback: (AdsMaxStateBean?) -> Unit, state : AdsMaxStateBean){
    callback.invoke(state)
}

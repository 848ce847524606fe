package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

/**
 * 获取预告片播放地址失败
 */
internal fun onTrailerPlayError(e: HandleException) {
}

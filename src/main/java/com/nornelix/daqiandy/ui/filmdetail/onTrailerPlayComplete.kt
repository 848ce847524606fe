package com.nornelix.daqiandy.ui.filmdetail

/**
 * 获取预告片播放地址完成
 */
internal fun onTrailerPlayComplete() {
}

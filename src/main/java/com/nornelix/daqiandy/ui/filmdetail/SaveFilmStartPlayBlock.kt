/*
 * Builds a start-play request for one movie from app and device details read through the given
 * Context, then hands it to the view model's filmDetailRepository to send.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context

import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.daqiandy.requestBody.FilmStartPlayBody

internal suspend fun FilmDetailViewModel.saveFilmStartPlayBlock(context: Context, movieId: String) {
    // The channel is read from the manifest meta-data key UMENG_CHANNEL; movieId is already a
    // String, so toString() leaves it unchanged.
    val body = FilmStartPlayBody(
        channel = AppUtils.getMetaData(context,"UMENG_CHANNEL"),//渠道商
        deviceId = DeviceInfoUtils.getIMEI(context),//设备ID
        movieId = movieId.toString(),//点击的视频ID
        packageName = AppUtils.getPackageName(context),//应用包名
        version = AppUtils.getVersionName(context)//应用版本
    )
    // Whatever saveFilmStartPlay returns is discarded here.
    filmDetailRepository.saveFilmStartPlay(body)
}

/*
 * Gathers channel, device number, package name and version for the given movieId and sends them
 * through filmDetailRepository.saveFilmDetailEnter.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.daqiandy.requestBody.FilmStartPlayBody

suspend fun saveFilmDetailEnterRequest(
    context: Context,
    movieId: String,
    model: FilmDetailViewModel
) {

    // The channel is looked up under the UMENG_CHANNEL key.
    val channel = AppUtils.getAppMetaData(context, "UMENG_CHANNEL")
    val deviceNo = DeviceInfoUtils.getIMEI(context)
    val packageName = AppUtils.getPackageName(context)
    val version = AppUtils.getVersionName(context)
    // Arguments are positional: channel, deviceNo, movieId, packageName, version; keep this order
    // if the body changes.
    val requestBody = FilmStartPlayBody(channel, deviceNo, movieId, packageName, version)
    model.filmDetailRepository.saveFilmDetailEnter(requestBody)
}

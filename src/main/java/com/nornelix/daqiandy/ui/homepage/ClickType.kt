/*
 * Reports a category click, tagged with the device IMEI and the optional redirect id, to the film
 * library repository, logging any exception instead of rethrowing it.
 */
package com.nornelix.daqiandy.ui.homepage

import android.content.Context
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.ClickTypeBody

internal suspend fun HomePageViewModel.clickType(
    categoryId: Long, context: Context, redirectId: Long?
) {
    try {
        // A null redirectId is passed into the body as is.
        val body = ClickTypeBody(
            categoryId, DeviceInfoUtils.getIMEI(context), redirectId
        )
        filmLibraryRepository.setClickType(body)
    } catch (e: Exception) {
        LogUtils.logException(e)
    }
}

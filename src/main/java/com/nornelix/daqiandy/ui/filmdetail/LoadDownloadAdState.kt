package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.AdsMaxStateBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDownloadAdState(
    isNeedDownLoadMoveAd: Ref.IntRef,
    callback: (Int, AdsMaxStateBean?) -> Unit,
    adsMaxStateBean: Ref.ObjectRef<AdsMaxStateBean?>
) {
    // The download ad state is handed over on the main thread; the caller suspends until it returns.
    withContext(Dispatchers.Main, DownloadAdStateCallback(isNeedDownLoadMoveAd, callback, adsMaxStateBean))
}

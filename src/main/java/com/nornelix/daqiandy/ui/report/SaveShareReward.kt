/*
 * Claims a share reward by reading the device advertising ID and sending it with the package name
 * and code 14 to adsRepository.yoWinGiveCoins. It then shows a toast and records in AdsConfig,
 * with a timestamp, whether further share rewards remain. When none remain, shareGoldLivedata is
 * set to true.
 */
package com.nornelix.daqiandy.ui.report

import android.content.Context
import com.nornelix.daqiandy.ui.filmdetail.frg.FragmentDetailNavSimilarViewModel

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nornelix.base.ResState
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmShareGoldBean
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.requestBody.YoWinRewardReportBody

suspend fun FragmentDetailNavSimilarViewModel.saveShareReward(context:Context){
    var advID: String? = null
    try {
        // Any exception is only logged, which leaves advID null.
        advID = AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (e: Exception) {
        LogUtils.log("AdvertisingIdClient====1111")
    }
    // Without an ID, no request is sent and the user sees the share-failed toast.
    if(advID.isNullOrEmpty()){
        toastCenterStr.postValue(context.getString(R.string.share_faile))
        return
    }
    val body  = YoWinRewardReportBody(advID, AppUtils.getPackageName(context), 14)
    when(val reward  =adsRepository.yoWinGiveCoins(body)){
        is ResState.Success -> {
            // If data is null nothing is saved, but the success toast still shows.
            reward.data?.apply {
                // Saves the current time with remainTimes > 0; remainTimes must be non-null, or !!
                // throws. For example, 2 saves true and 0 saves false.
                AdsConfig.saveFilmDetailGoldState(
                    FilmShareGoldBean(
                        System.currentTimeMillis(),
                        (this.remainTimes!! > 0)
                    )
                )
                // With 0 rewards left, shareGoldLivedata is also posted true.
                if(this.remainTimes!! <= 0){
                    shareGoldLivedata.postValue(true)
                }
            }
            toastCenterStr.postValue(context.getString(R.string.share_success))
        }
        is ResState.Error -> {
            toastCenterStr.postValue(reward.exception.msg)
            // After the server message is toasted, error code 10200 is handled like exhausted
            // rewards: the state is saved as false and shareGoldLivedata is posted true.
            if(reward.exception.code == 10200){
                AdsConfig.saveFilmDetailGoldState(
                    FilmShareGoldBean(
                        System.currentTimeMillis(),
                        false
                    )
                )
                shareGoldLivedata.postValue(true)
            }
        }
    }


}

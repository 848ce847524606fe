/*
 * Supplies the self-operated banner for the current orientation and handles what happens when it
 * is clicked. A cached copy from AdsConfig is used when one exists; otherwise the banner is
 * fetched from HomePageRepository, cached and posted to bannerLivedata. isLand chooses both the
 * cache slot and the location id, so it must be set before initData or getBannerInfo runs. Clicks
 * are routed by redirectType, and showAdsType reports an impression or click to the server in the
 * background.
 */
package com.nornelix.daqiandy.ui.ads

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.GameUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelfOperateAdsViewModel : BaseViewModel() {

    private val adsRepository: AdsRepository by lazy { AdsRepository() }

    private val homePageRepository: HomePageRepository by lazy { HomePageRepository() }

    /**
     * Observers receive the banner here from either the cache or the network. postValue allows the
     * value to be set from a background thread.
     */
    var bannerLivedata = MutableLiveData<BannerBean>()

    /**
     * When true, the landscape cache and location 1031 are used; when false, the portrait cache
     * and location 1032.
     */
    var isLand = true

    fun clickAds(bannerData: BannerBean?, activity: Activity){
        launch(
            {
                // A null banner, or a redirectType other than 1, 2, 3 or 6, does nothing.
                when (bannerData?.redirectType) {
                    1 -> {
                        //站内跳转
                        val finalAddress = GameUtil.getUrl(activity, bannerData?.redirectUrl)
                        // If GameUtil.getUrl returns null, no page is opened.
                        finalAddress?.let { GameActivity.open(activity, it) }

                    }
                    2 -> {
                        //站外跳转
                        bannerData?.redirectUrl?.let {
                            DeviceUtils.openSystemBrowser(activity, it)
                        }
                    }
                    3 -> {
                        bannerData?.let {
                            it.redirectId?.let {
                                // The redirectId is used as the film id.
                                FilmDetailActivity.open(activity, it.toLong())
                            }
                        }

                    }
                    6 -> {
                        //体育频道
                        bannerData?.let {
                            it.redirectId?.let {
                                val type = it.toLong()
                                // A redirectId of 1 does nothing. A redirectId of 2 posts true on
                                // the "home_sports" bus channel and then closes the current
                                // activity.
                                if (type == 1L) {
                                } else if (type == 2L) {
                                    LiveDataBus.getInstance().with("home_sports", Boolean::class.java)
                                        .postValue(true)
                                    activity.finish()
                                }
                            }
                        }


                    }
                }
            },
            {

            },
            {

            },
            false,
            false
        )
    }

    /**
     * The query carries clientType "1", the location id for the current orientation and this app's
     * package name.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean?> {
        return homePageRepository.getBannerByClientAndLocation(
            HashMap<String, String>().apply {
                put("clientType", "1")
                put("locationId", getAdsLocationId().toString())
                put("packageName", AppUtils.getPackageName(DqApplication.instance))
            }
        )
    }

    fun initData() {
        // The cache always wins. Once a banner is saved for an orientation, initData posts it and
        // never fetches again for that orientation.
        if (isLand) {
            val ownAdsLand = AdsConfig.getSelfAdsLand()
            if (ownAdsLand == null) {
                getBannerInfo()
            } else {
                bannerLivedata.postValue(ownAdsLand)
            }
        } else {
            val ownAdsPort = AdsConfig.getSelfAdsPortrait()
            if (ownAdsPort == null) {
                getBannerInfo()
            } else {
                bannerLivedata.postValue(ownAdsPort)
            }
        }
    }

    fun showAdsType(ownerAds: BannerBean?, type: Int) {
        // A null banner or a null id skips the report.
        ownerAds?.id?.let {
            showAds(it.toLong(), type)
        }
    }

    private fun getAdsLocationId(): Int {
        return if (isLand) 1031 else 1032
    }

    private fun showAds(bannerId: Long, bannerTye: Int = 1) {
        // The report runs on the IO dispatcher. Any exception is logged and swallowed, so a failed
        // report never reaches the caller.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.log("clickBanner====viewModelScope====$bannerId")
                homePageRepository.bannerClick(BannerClickBody(bannerId, bannerTye))
            } catch (e: Exception) {
                LogUtils.logError(e)
            }
        }
    }

    fun getBannerInfo() {
        launch(
            {
                val resState = getOwnAdsInfo()
                // Only a Success with non-null data is cached and posted. Failures and empty
                // results leave the LiveData unchanged.
                if (resState is ResState.Success) {
                    val bannerBean = resState.data
                    if (bannerBean != null) {
                        if (isLand) {
                            AdsConfig.saveSelfAdsLand(bannerBean)
                        } else {
                            AdsConfig.saveSelfAdsPortrait(bannerBean)
                        }
                        bannerLivedata.postValue(bannerBean)
                    }
                }
            },
            {
            },
            {
            },
            false,
            false
        )
    }

    /**
     * Asks the ads repository for the state of the location matching the current orientation.
     */
    suspend fun getOwnAdsState(): ResState<AdsStateBean?> {
        return adsRepository.getAdsState(
            getAdsLocationId()
        )
    }
}

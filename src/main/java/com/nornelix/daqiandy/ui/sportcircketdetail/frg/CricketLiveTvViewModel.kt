/*
 * Backs a cricket live TV tab: it loads the live TV list into liveTvLiveData, decides whether a
 * bottom ad slot is shown, opens ad targets and sends report calls. getAdState checks membership
 * first, then the state cached in AdsLocalStateHelper, and only then asks the network for the slot
 * state and banner, writing both into that cache and into adsBean. reportUser reads adsBean, so
 * what it reports depends on whether getAdState has filled it before. Most network work goes
 * through launch with success, error and complete lambdas, while showAds starts its own coroutine
 * on the IO dispatcher.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.frg

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.ads.AdsLocalStateHelper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.SportLiveTvBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveRepository
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.GameUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CricketLiveTvViewModel : BaseViewModel() {

    val sportLiveRepository by lazy { SportLiveRepository() }
    var adsBean: AdsBean? = null
    private val adsRepository by lazy { com.nornelix.daqiandy.commonrepository.AdsRepository() }
    private val homePageRepository by lazy { HomePageRepository() }

    var liveTvLiveData = MutableLiveData<SportLiveTvBean>()
    var refreshLiveData = MutableLiveData<Boolean>()

    /**
     * The getter returns the same fixed location on every access, so the state query and the
     * banner query always name the same ad slot.
     */
    private val adsLocationId: Int
        get() = 1030

    /**
     * Picks the target by redirectType; a null bannerData matches no branch, so nothing is opened.
     */
    fun clickAds(bannerData: BannerBean?, activity: Activity) {
        launch({
            when (bannerData?.redirectType) {
                1 -> bannerData.redirectUrl.let { url ->
                    val finalUrl = GameUtil.getUrl(activity, url)
                    // GameActivity opens only when GameUtil yields a non-null URL.
                    if (finalUrl != null) {
                        GameActivity.open(activity, finalUrl)
                    }
                }
                2 -> {
                    bannerData.redirectUrl?.let {
                        DeviceUtils.openSystemBrowser(activity, it)
                    }
                }
                3 -> bannerData.redirectId?.let {
                    FilmDetailActivity.open(
                        activity,
                        it,
                        false,
                        playerRelease = bannerData.videoUrl.isNullOrEmpty()
                    )
                }
                6 -> {
                    bannerData?.redirectId?.let {
                        when (it) {
                            1L -> {
                            }
                            2L -> {
                                // The value is posted on the "home_sports" bus before finishing,
                                // so whoever listens there gets it as this screen closes;
                                // redirectId 1 does nothing.
                                LiveDataBus.get().with("home_sports", Boolean::class.java).postValue(true)
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }, { }, complete = { }, false, false)
    }

    /**
     * The callback gets false for members without any request; a cached state answers at once
     * together with the cached bean; otherwise it fires from complete with whatever adsState
     * reached.
     */
    fun getAdState(context: Context, callBack: (flag: Boolean) -> Unit) {
        var adsState = false

        if (VipHelper.instance.isMember()) {
            callBack(adsState)
            return
        }

        val state = AdsLocalStateHelper.instance.cricketDetailBottomState
        state?.let {
            adsBean = AdsLocalStateHelper.instance.cricketDetailBottomBean
            callBack(state)
            return
        }

        launch({
            val adsStateRes = getOwnAdsState()

            if (adsStateRes !is ResState.Success) {
                return@launch
            }

            // A failed state call or null data leaves adsState false, so the callback reports no
            // ad.
            val adsStateData = adsStateRes.data ?: return@launch
            adsState = adsStateData.enable
            // The enabled flag is cached before the banner is fetched, so if the banner call then
            // fails the cache holds true with no bean, and later calls get true from the cache.
            AdsLocalStateHelper.instance.setCricketDetailBottomState(adsState)

            if (!adsState) {
                return@launch
            }

            //获取广告
            val bannerRes = getOwnAdsInfo()
            if (bannerRes is ResState.Success) {
                val data = bannerRes.data

                // When the banner body is empty an AdsBean with no ad and no size is still stored,
                // which makes reportUser use the report path instead of a banner click.
                adsBean = if (data == null) {
                    AdsBean(null, "cricket_detail_scorecard_ad", null, null)
                } else {
                    AdsBean(
                        bannerRes.data,
                        "cricket_detail_scorecard_ad",
                        adsStateData.height,
                        adsStateData.width
                    )
                }
                AdsLocalStateHelper.instance.setCricketDetailBottomState(adsState, adsBean)
            }

        }, { e -> LogUtils.debug(e.msg.toString()) }, complete = {
            callBack(adsState)
        }, false, false)
    }

    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        val map = HashMap<String, String>()
        // Both values are sent as strings because the repository takes a String map.
        map["clientType"] = "1" // 固定传1
        map["locationId"] = adsLocationId.toString() // 广告位置编号
        val appPackageName = AppUtils.getPackageName(DqApplication.instance)
        map["packageName"] = appPackageName
        return homePageRepository.getBannerByClientAndLocation(map)
    }

    fun onRefresh(context: Context) {
        getSportVideoLiveTv()
    }

    fun openChannelDetail(context: Context, channel: Channel) {
        channel.id?.let {
            LiveTvDetailActivity.open(context, it.toLong())
        }
    }

    /**
     * Type 1 logs event 12 and type 2 logs event 11; any other type logs no event but is still
     * reported.
     */
    fun reportUser(type: Int, context: Context) {
        when (type) {
            1 -> {
                UMEventUtil.sportCricketEvent(12)
            }
            2 -> {
                UMEventUtil.sportCricketEvent(11)
            }
        }
        launch({

            // With no own ad loaded, a MaxReportBody carrying 23, the type and the package name is
            // sent; otherwise a banner click is recorded for the loaded ad's id.
            if (adsBean?.ownerAds == null) {
                val packageCode = AppUtils.getPackageName(context)
                val body = MaxReportBody(23, type, packageCode)
                adsRepository.report(body)
            } else {
                showAdsType(adsBean?.ownerAds, type)
            }
        }, error = {}, complete = {}, loading = false, toastAble = false)
    }

    fun showAdsType(ownerAds: BannerBean?, type: Int) {
        // An ad or id that is null sends nothing.
        ownerAds?.id?.let { showAds(it, type) }
    }

    /**
     * Errors are only logged here; as this bypasses launch, no loading state or toast is shown.
     */
    private fun showAds(data: Long, type: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.debug("clickBanner====viewModelScope====$data")
                val body = BannerClickBody(data, type)
                homePageRepository.bannerClick(body)
            } catch (e: Exception) {
                LogUtils.error(e)
            }
        }
    }

    suspend fun getOwnAdsState(): ResState<AdsStateBean> {
        return adsRepository.getAdsState(adsLocationId)

    }


    fun initData() {
        getSportVideoLiveTv()
    }

    //获取live tv
    fun getSportVideoLiveTv() {
        // On success only non-null data is posted, and a ResState.Error shows its message as a
        // toast.
        launch({
            val params = HashMap<String, String>()
            params["clientType"] = "1" // 固定传1
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            val result = sportLiveRepository.getSportVideoLiveTv(params)

            if (result is ResState.Success) {
                result.data?.let {
                    liveTvLiveData.postValue(it)
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, error = {
            toastStr.postValue(it.msg)
            refreshLiveData.postValue(false)
        }, complete = {
            refreshLiveData.postValue(true)
        })

    }
}

/*
 * Backs the cricket squads screen by loading squad data into squadsViewMode, deciding whether the
 * bottom ad slot 1030 should show, and handling banner clicks and ad reports. getAdState checks
 * membership first, then a cached decision in AdsLocalStateHelper, and only then requests the slot
 * state and, if it is enabled, the banner. The adsBean it stores is shared with reportUser, which
 * sends a generic report while adsBean or its banner is null and a banner-click for the banner id
 * otherwise, so reports depend on getAdState having run first.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.squads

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
import com.nornelix.daqiandy.bean.CricketSquadBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.sportcircket.SportCricketRepository
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.GameUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CricketSquadsViewModel : BaseViewModel() {

    private val adsRepository: AdsRepository by lazy { AdsRepository() }
    val sportCricketRepository: SportCricketRepository by lazy { SportCricketRepository() }
    internal val homePageRepository: HomePageRepository by lazy { HomePageRepository() }

    val squadsViewMode: MutableLiveData<CricketSquadBean> = MutableLiveData()

    /**
     * Both the state request and the banner request use this id, so they always refer to the same
     * slot.
     */
    private val adsLocationId = 1030//cricket_detail_scorecard_ad
    /**
     * Set by getAdState from the cache or the network and read by reportUser; a null bean or a
     * null ownerAds leads to the generic report path.
     */
    var adsBean: AdsBean? = null

    fun clickAds(bannerData: BannerBean?, activity: Activity) {
        launch({
            if (bannerData == null) return@launch
            // Null banners and unlisted redirect types do nothing; for type 6, a redirectId of 1
            // is also a no-op.
            when (bannerData.redirectType?.toInt()) {
                1 -> { //跳转到h5的辅助(目前游戏中心)
                    // GameUtil may return null, in which case no screen is opened.
                    val url = GameUtil.getUrl(activity, bannerData.redirectUrl)
                    if (url != null) GameActivity.open(activity, url)
                }
                2 -> { //系统外部浏览器打开
                    bannerData.redirectUrl?.let {
                        DeviceUtils.openSystemBrowser(activity, it)
                    }
                }
                3 -> { //内部原生跳转id
                    val id = bannerData.redirectId?.toLong()
                    // The last argument is true when the banner has no videoUrl.
                    if (id != null) FilmDetailActivity.open(activity, id, false, 0L, 0L, bannerData.videoUrl.isNullOrEmpty())
                }
                6 -> { //跳转到点播的标签页或各聚合页(Id为各个聚合页参数)
                    when (bannerData.redirectId?.toLong()) {
                        1L -> {} //首页
                        2L -> { //体育
                            // The sports flag is posted before this screen is finished.
                            LiveDataBus.get().with("home_sports", Boolean::class.javaPrimitiveType).postValue(true)
                            activity.finish()
                        }
                    }
                }
            }
        }, {
        }, {
        }, false, false)
    }

    /*
    * 获取本地广告状态
    * */
    fun getAdState(context: Context, callBack: (Boolean) -> Unit) {
        // Members never get ads, so the callback receives false without any request.
        if (VipHelper.instance.isMember()) {
            callBack.invoke(false)
            return
        }
        // A non-null cached state means a decision already exists; it is reused with the cached
        // bean, and no request is made.
        val enableState = AdsLocalStateHelper.instance.cricketDetailBottomState
        if (enableState != null) {
            adsBean = AdsLocalStateHelper.instance.cricketDetailBottomBean
            callBack.invoke(enableState)
            return
        }
        var enableAds = false
        launch({
            val adsState = getOwnAdsState()
            // On any non-success result the block ends here and enableAds stays false.
            if (adsState !is ResState.Success) return@launch
            val stateBean = adsState.data
            stateBean?.let {
                enableAds = it.enable
                // The state is cached even when it is false, so later calls take the cached path
                // above.
                AdsLocalStateHelper.instance.setCricketDetailBottomState(enableAds)
            }
            if (enableAds) {
                val data = getOwnAdsInfo()
                if (data is ResState.Success) {
                    val bannerData = data.data
                    // A successful but empty banner response still produces a bean with a null
                    // banner, which makes reportUser use the generic report.
                    adsBean = if (bannerData == null) {
                        AdsBean(null, "cricket_detail_scorecard_ad", null, null)
                    } else {
                        AdsBean(bannerData, "cricket_detail_scorecard_ad", stateBean?.height, stateBean?.width)
                    }
                    // The bean is cached only after a successful banner request; if that request
                    // fails, the cache holds the state without a bean.
                    AdsLocalStateHelper.instance.setCricketDetailBottomState(enableAds, adsBean)
                }
            }
        }, {
            LogUtils.d(it.msg.toString())
        }, {
            // Reports enableAds as the block left it, for example false when the state request
            // failed.
            callBack.invoke(enableAds)
        }, false, false)
    }

    /**
     * Builds the query with clientType 1, locationId "1030" and the application's package name.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        val map = hashMapOf<String, String>()
        map["clientType"] = "1"
        map["locationId"] = adsLocationId.toString()
        val packageNameStr = AppUtils.getPackageName(DqApplication.instance)
        map["packageName"] = packageNameStr
        return homePageRepository.getBannerByClientAndLocation(map)
    }

    /**
     * Type 1 logs event 10 and type 2 logs event 9; other types log no event but are still
     * reported.
     */
    fun reportUser(type: Int, context: Context) {
        when (type) {
            1 -> {
                UMEventUtil.sportCricketEvent(10)
            }
            2 -> {
                UMEventUtil.sportCricketEvent(9)
            }
        }
        launch({
            if (adsBean?.ownerAds == null) {
                val packageNameStr = AppUtils.getPackageName(context)
                // Without a banner of our own, the report is sent with code 22, the given type and
                // the package name.
                adsRepository.report(MaxReportBody(22, type, packageNameStr))
            } else {
                showAdsType(adsBean?.ownerAds, type)
            }
        }, {
        }, {
        }, false, false)
    }

    /**
     * Does nothing when the banner or its id is null.
     */
    fun showAdsType(ownerAds: BannerBean?, type: Int) {
        ownerAds?.id?.let {
            showAds(it, type)
        }
    }

    private fun showAds(data: Long, type: Int = 1) {
        // Runs on IO in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // exceptions are only logged.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.d("clickBanner====viewModelScope====$data")
                homePageRepository.bannerClick(BannerClickBody(data, type))
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }

    /**
     * A success with null data posts nothing; both error results and thrown errors post their
     * message to toastStr.
     */
    fun getCricketSquads(id: Long) {
        launch({
            when (val result = sportCricketRepository.getCricketSquads(id)) {
                is ResState.Success -> {
                    result.data?.let {
                        squadsViewMode.postValue(it)
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
        }, false, true )
    }

    /**
     * 获取自己的广告状态
     */
    suspend fun getOwnAdsState(): ResState<AdsStateBean> {
        return adsRepository.getAdsState(adsLocationId)
    }

}

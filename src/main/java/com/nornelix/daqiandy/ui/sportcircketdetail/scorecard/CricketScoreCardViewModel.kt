/*
 * Backs the cricket scorecard screen. It loads the scorecard for `id` into `mMutableLiveData` and
 * decides whether the bottom ad shows, using the member check, then the cached state, then two
 * network calls. It also routes ad banner clicks by redirect type and reports ad events. A timer
 * posts to `mStageUnPeekLiveData` every ten seconds. `id` must be set before `getScoreCardInfo`,
 * and `reportUser` reads the `adsBean` that `getAdState` fills.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.scorecard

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
import com.nornelix.daqiandy.bean.CricketScoreCardBean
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
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class CricketScoreCardViewModel : BaseViewModel() {
    private val adsRepository by lazy { AdsRepository() }
    private val sportCricketRepository by lazy { SportCricketRepository() }
    private val homePageRepository by lazy { HomePageRepository() }
    /**
     * The getter returns the same location id on every access, so the state request and the banner
     * request always query the same ad slot.
     */
    private val adsLocationId get() = 1030 //广告位id
    var adsBean: AdsBean? = null
    var id: Long =0
    var stage: Int =0
    var mMutableLiveData: MutableLiveData<CricketScoreCardBean> = MutableLiveData()
    var mStageUnPeekLiveData: UnPeekLiveData<Int> = UnPeekLiveData<Int>()
    var olderCricketScoreCardBean: CricketScoreCardBean? =null
    fun clickAds(bannerData: BannerBean?, activity: Activity) {
        this.launch({

            // Type 1 opens a game only when GameUtil yields a URL, 2 opens the system browser, 3
            // opens film detail and 6 handles in-app tabs. Null data or any other type does
            // nothing.
            when (bannerData?.redirectType) {
                1 -> {//重定向类型为游戏
                    GameUtil.getUrl(activity, bannerData?.redirectUrl)?.let {
                        GameActivity.open(activity, it)
                    }
                }

                2 -> {
                    if (bannerData?.redirectUrl != null)
                        DeviceUtils.openSystemBrowser(activity, bannerData?.redirectUrl!!)
                }

                3 -> {
                    // The last argument is true when the banner's videoUrl is null or empty.
                    bannerData?.redirectId?.let { it ->
                        FilmDetailActivity.open(
                            activity,
                            it,
                            false, 0, 0,
                            (bannerData?.videoUrl == null || bannerData?.videoUrl?.isEmpty() == true)
                        )
                    }

                }

                6 -> {
                    // Only redirectId 2 acts: it posts true on the "home_sports" bus channel and
                    // finishes this activity. Id 1 and other ids are ignored.
                    bannerData?.redirectId?.let { id ->
                        when(id){
                            1L->{}
                            2L->{
                                var liveData = LiveDataBus.getInstance().getChannel("home_sports", Boolean::class.java)
                                liveData.postValue(true)
                                activity.finish()
                            }
                        }

                    }
                }
            }

        }, {

        }, {

        }, loading = false, toastAble = false)
    }

    var task: TimerTask? = null

    /**
     * 获取是否显示广告
     * @param  context:Context
     */
    fun getAdState(context: Context, callBack: (Boolean) -> Unit) {
        // Members never get ads, so the callback gets false with no cache lookup or network call.
        if (VipHelper.instance.isMember()) {
            callBack(false)
            return
        }
        val cricketDetailBottomState =
            AdsLocalStateHelper.instance.cricketDetailBottomState

        /*如果拿到以前存的ads状态，直接用*/
        if (cricketDetailBottomState != null) {
            // The cached banner is reused together with the cached flag, so reportUser sees the
            // same adsBean as the first load.
            adsBean = AdsLocalStateHelper.instance.cricketDetailBottomBean
            callBack(cricketDetailBottomState)
            return
        }
        // Stays false when the state request fails or returns no data, so the callback then
        // reports no ad.
        var isAds = false
        this.launch({
            var result = getOwnAdsState()
            if (result is ResState.Success) {
                result.data?.let {
                    isAds = it.enable
                    // The flag is cached before the banner request, so later calls take the cached
                    // path even if the banner fetch fails.
                    AdsLocalStateHelper.instance
                        .setCricketDetailBottomState(isAds)
                }
                if (isAds) {//广告可以显示，请求广告详情，计算开关
                    var resultBannerAds = getOwnAdsInfo()
                    if (resultBannerAds is ResState.Success) {
                        var ownerAds = resultBannerAds.data
                        // With no banner data, the AdsBean holds a null ownerAds, so reportUser
                        // later takes the generic report path. Otherwise height and width come
                        // from the state response, not the banner.
                        var mAdsBean=  if (ownerAds==null) AdsBean(null,"cricket_detail_scorecard_ad",null,null) else AdsBean(
                            ownerAds,"cricket_detail_scorecard_ad",result.data?.height,result.data?.width)
                        adsBean = mAdsBean
                        AdsLocalStateHelper.instance
                            .setCricketDetailBottomState(isAds, adsBean)
                    }
                }

            }
        }, {
            LogUtils.log(it.msg.toString())
        }, {
            // Runs in launch's last block, so the callback gets whatever isAds holds once the
            // request finishes or fails.
            callBack(isAds)
        }, false, false)
    }

    suspend fun getOwnAdsState(): ResState<AdsStateBean> {
        var result = adsRepository.getAdsState(adsLocationId)
        return result
    }

    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        val clientType = 1
        // For example, this sends clientType "1", locationId "1030" and the app's package name.
        val params = HashMap<String, String>().apply {
            put("clientType", clientType.toString())
            put("locationId", adsLocationId.toString())
            val packName = AppUtils.getPackageName(DqApplication.getInstance())
            put("packageName", packName)
        }
        var result = homePageRepository.getBannerByClientAndLocation(params)
        return result
    }
fun getScoreCardInfo(stage: Int){
    /*已有旧数据且阶段为2时不再重复请求*/
    if (olderCricketScoreCardBean!=null&&stage==2){
        return
    }
    this.launch({
    val result = sportCricketRepository.getCricketScoreCard(id)
    when (result) {
        is ResState.Success -> {
                result.data?.let { cricketScoreCardBean ->
                    mMutableLiveData.postValue(cricketScoreCardBean)
                }
        }
        is ResState.Error -> {
            // A failed load shows the error message as a toast and leaves the last posted
            // scorecard in place.
            this.toastStr.postValue(result.exception.msg)
        }
    }
}, {
    }, {

    }, loading = false, toastAble = false)
}

    /**
     * This fires and forgets on the IO dispatcher. Exceptions are logged, not passed on, so a
     * failed report never reaches the caller.
     */
    private fun showAds(data: Long, type: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.log("clickBanner====viewModelScope====" + data)
                homePageRepository.bannerClick(BannerClickBody(data, type))
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
        }
    }

    var timer: Timer? = null
    /**
     * The delay is 0, so the first post happens at once, then every 10,000 ms. postValue is used
     * because TimerTask runs on the timer's own thread.
     */
    fun startTiming() {
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                mStageUnPeekLiveData.postValue(0)
            }
        }
        timer?.schedule(task, 0, 10 * 1000)
    }

    /**
     * This cancels only the timer and task currently referenced. Clearing both lets a later
     * startTiming create new ones.
     */
    fun stopTimer() {
        LogUtils.log("stopTimer===")
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    fun reportUser(type: Int, context: Context) {
        // Type 1 logs event 8 and type 2 logs event 7. Other types log no event but are still
        // reported below.
        when (type) {
            1 -> UMEventUtil.sportCricketEvent(8)
            2 -> UMEventUtil.sportCricketEvent(7)
        }

        launch({
            // With no own banner, a MaxReportBody with code 21, the type and the package name as
            // channel goes to the ads repository. Otherwise it becomes a banner click report.
            when(adsBean?.ownerAds){
                null->{
                    val channel = AppUtils.getPackageName(context)
                    adsRepository.report(MaxReportBody(21, type, channel))
                }
                else->{
                    showAdsType(adsBean?.ownerAds,type)
                }
            }
        }, {
            //捕获异常
        }, {
            //请求结束
        }, false, false)

    }

    fun showAdsType(ownerAds: BannerBean?, type:Int){
        // A banner without an id sends no report.
        ownerAds?.id?.let{
            showAds(it,type)
        }

    }
}

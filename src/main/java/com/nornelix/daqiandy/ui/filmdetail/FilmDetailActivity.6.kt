package com.nornelix.daqiandy.ui.filmdetail

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.AppContext
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.event.FilmDetailBottomAdsEvent
import com.nornelix.daqiandy.event.FilmDetailDataEvent
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.utils.AppUpdateUtil
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.YowinCheckUpdateManager
import com.nornelix.daqiandy.widgets.ads.AdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.YowinNativeManualDialogManager
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardAdManager
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.JzVideoListener
import com.jeremyliao.liveeventbus.LiveEventBus
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.launch
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null
    private var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null

    private var updateFragment: UpdateFragment? = null

    private fun initObserver() {
        viewModel.let {
            it.mFilmDetailDataLiveData.observe(this) { bean ->
                val dataKey = "film_detail_similar_data_${System.currentTimeMillis()}"
                LiveEventBus.get(dataKey).post(FilmDetailDataEvent(bean))
                initViewByData(bean)
                createTabs(bean, dataKey)
            }
            it.mReportVideoFragmentDialogLiveData.observe(this) { reportVideoListData ->
                mReportVideoFragmentDialog = ReportVideoFragmentDialog.newInstance(
                    this,
                    it.mReportUiEventType,
                    reportVideoListData
                )
                mReportVideoFragmentDialog?.show(supportFragmentManager)
            }

            it.mDownloadFilmDataLiveData.observe(this) { bean ->
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    downloadClickWithPermissionCheck(0, bean)
                } else {
                    downloadClick33WithPermissionCheck(0, bean)
                }
            }

            it.mDownloadFilmStartLiveData.observe(this) { bean ->
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    downloadClickWithPermissionCheck(1, bean)
                } else {
                    downloadClick33WithPermissionCheck(1, bean)
                }
            }

            it.mUpdateDownloadStatusLiveData.observe(this) { isFastRefresh ->
                mFilmDetailActivityHandler?.let { handler ->
                    if (isFastRefresh) {
                        // Fast refresh polls again after 1 s, otherwise after 5 s. Nothing is
                        // scheduled while the handler is null.
                        handler.sendEmptyMessageDelayed(
                            FilmDetailActivityHandler.HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS,
                            1000
                        )
                    } else {
                        handler.sendEmptyMessageDelayed(
                            FilmDetailActivityHandler.HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS,
                            5000
                        )
                    }
                }
            }
        }
    }

    private val jzVideoListener = FilmDetailJzVideoListener(this)

    private fun initView() {
        (dpPlayer as DetailPlayer).setViewModel(viewModel)
        viewModel.setDpPlayer(dpPlayer as DetailPlayer)
        dpPlayer.setJzVideoListener(jzVideoListener)


        // A landscape start is forced back to portrait.
        if(DeviceUtils.isLand(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        binding.backCover.click { finish() }
        binding.llBack.click { finish() }
        // The toolbar starts hidden and fully transparent. The offset listener reveals it as the
        // bar collapses.
        binding.toolbar.alpha = 0.0f
        binding.toolbar.visibility = View.INVISIBLE

        // Starts at -1, which abs() never returns, so the first callback (offset 0) is not
        // skipped. Later callbacks with an unchanged offset return early.
        var lastVerticalOffset = -1
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarLayout?.let {
                val newVerticalOffset = abs(verticalOffset)
                if (newVerticalOffset == lastVerticalOffset) return@OnOffsetChangedListener
                lastVerticalOffset = newVerticalOffset
                // Maps the offset to a 0..255 step and then to a 0..1 alpha. With totalScrollRange
                // 400, an offset of 200 gives 200/400*255 = 127.5, truncated to 127, so alpha is
                // 127/255 ≈ 0.50. When totalScrollRange is 0, any positive offset falls to the
                // else branch, so there is no division by zero.
                val alphaValue = when {
                    newVerticalOffset <= 0 -> 0
                    newVerticalOffset > 0 && newVerticalOffset <= appBarLayout.totalScrollRange -> {
                        val value =
                            newVerticalOffset.toDouble() / appBarLayout.totalScrollRange * 255
                        value.toInt()
                    }
                    else -> 255
                }.toFloat() / 255
                // Below 0.1 alpha the toolbar is invisible. That is below about 10% of the scroll
                // range.
                binding.toolbar.visibility =
                    if (alphaValue < 0.1) View.INVISIBLE else View.VISIBLE
                binding.toolbar.alpha = alphaValue
                // The shadow background is used only once the app bar is fully collapsed.
                if (newVerticalOffset >= appBarLayout.totalScrollRange) {
                    binding.miDetailTitleTabs.background =
                        this@FilmDetailActivity.getDrawable(R.drawable.shape_shadow_bg)
                } else {
                    binding.miDetailTitleTabs.background =
                        this@FilmDetailActivity.getDrawable(R.drawable.shape_detail_tab_bg)
                }
                checkMainPlayerVisibility(newVerticalOffset)
                // The highlight check runs 100 ms later on dpPlayer's queue, not inside this
                // callback.
                dpPlayer.postDelayed({
                    checkHighlightPlayerVisibility()
                }, 100)
            }
        })

        binding.nsvScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                checkHighlightPlayerVisibility()
                // Bottom is reached only when scrollY equals child height minus viewport height
                // exactly. With a 3000 px child and an 1800 px viewport, that is scrollY 1200.
                if (scrollY == v.getChildAt(0).measuredHeight - v.getMeasuredHeight()) {
                    //滑动到底部
                    LogUtils.log("nsvScrollView====滑动到底部")
                    LiveEventBus.get("film_detail_bottom_ads").post(FilmDetailBottomAdsEvent(1, currentFragment is DetailNavSimilarFragment))
                }

            })

    }

    private fun showOwnAds(filmDetailActivity: FilmDetailActivity, ownAdsBean: AdsBean?) {
        // Shown first, then hidden again when there is no owner ad.
        binding.ctAds.visibility = View.VISIBLE
        if(ownAdsBean?.ownerAds == null) {
            binding.ctAds.visibility = View.GONE
        } else {
            // The video URL is preferred over the image URL. The image URL is also passed on its
            // own.
            binding.adsView.setOwnAdsContent(ownAdsBean.ownerAds?.videoUrl ?: ownAdsBean.ownerAds?.imageUrl,
                ownAdsBean.width, ownAdsBean.height, ownAdsBean.ownerAds?.imageUrl)
            binding.adsView.setOnAdsListener {
                filmDetailActivity.showAdsType(ownAdsBean)
            }
            filmDetailActivity.viewModel.showAdsType(ownAdsBean.ownerAds, true)
        }
    }

    private fun shareToPlatform(filmDetailActivity: FilmDetailActivity, result: Pair<String, PlatformBean>) {
        val contentSource = result.first
        val platformType = result.second.type
        // Only types 0, 1, 3, 5, 6 and 7 are handled. Any other type does nothing.
        if(platformType == 0) {
            filmDetailActivity.sendMessage(contentSource)
        } else if(platformType == 1){
            filmDetailActivity.shareFb(contentSource)
        } else if(platformType == 3){
            filmDetailActivity.copyLink()
        } else if(platformType == 5){
            filmDetailActivity.shareTwitter(contentSource)
        } else if(platformType == 6){
            filmDetailActivity.shareWhatsApp(contentSource)
        } else if(platformType == 7){
            filmDetailActivity.shareInstagram(contentSource)
        }
    }

    private fun onAdsToastCount(filmDetailActivity: FilmDetailActivity, num: Int) {
        // num >= 0 shows a countdown toast with no timeout (-1L). num == -1 requests the reward ad
        // and then hides the toast. num < -1 only hides the toast.
        if(num >= 0) {
            var context = filmDetailActivity.viewModel.createShowAdsToast(filmDetailActivity, num)
            filmDetailActivity.playerToast(context, -1L, true)
        } else if(num < -1) {
            filmDetailActivity.hideToast()
        } else {
            filmDetailActivity.viewModel.showRewardAds()
            filmDetailActivity.hideToast()
        }
    }

    private fun showPopupAds(filmDetailActivity: FilmDetailActivity, ownAdsBean: AdsBean?) {
        // no popup ads while the player is in full screen
        if( filmDetailActivity.dpPlayer.screen == 1) {
            return
        }
        // An owner ad reuses the existing dialog if one was already created.
        if(ownAdsBean?.ownerAds != null) {
            if(filmDetailActivity.adsDialogFragment == null) {
                filmDetailActivity.adsDialogFragment = AdsDialogFragment.newInstance(ownAdsBean)
            }
            filmDetailActivity.adsDialogFragment?.show(filmDetailActivity.supportFragmentManager, "adsDialogFragment")
        } else if(YowinNativeManualDialogManager.getInstance().isLoadSuccess) {
            if(filmDetailActivity.adsDialogFragment == null) {
                filmDetailActivity.adsDialogFragment = AdsDialogFragment.newInstance(ownAdsBean!!)
            }
            // Suspends until the activity is resumed, so the ad is not shown from the background.
            filmDetailActivity.lifecycleScope.launchWhenResumed {
                filmDetailActivity.showAdsWhenResumed(filmDetailActivity)
            }
        } else if(!YowinNativeManualDialogManager.getInstance().isLoadSuccess) {
            filmDetailActivity.lifecycleScope.launch {
                filmDetailActivity.loadAdsSuspended(filmDetailActivity)
            }
        }
    }

    private fun restartCheckUpdate(filmDetailActivity: FilmDetailActivity, update: Boolean) {
        if(update) {
            filmDetailActivity.lifecycleScope.launch {
                YowinCheckUpdateManager.reStartLoopCheckUpdate()
            }
        }
    }

    private var currentFragment: Fragment? = null

    private var adsDialogFragment: AdsDialogFragment? = null

    private fun showVersionUpdate(filmDetailActivity: FilmDetailActivity, version: VersionBean) {
        // updateType 0 downloads directly. Any other value shows the reused dialog, which is
        // skipped if it is already showing.
        val isForceUpdate = if(version.updateType == 0) true else false
        if(isForceUpdate) {
            AppUpdateUtil.update(filmDetailActivity, version.downloadUrl)
        } else {
            if(updateFragment == null) {
                updateFragment = UpdateFragment.newInstance()
            }
            if(updateFragment?.dialog != null && updateFragment!!.dialog!!.isShowing) {
                return
            }
            updateFragment?.show(
                this@FilmDetailActivity.supportFragmentManager,
                version
            )
        }
    }

    private suspend fun showRewardWhenResumed(rewardAdsType: Int?) {
        val reward = YowinRewardAdManager.getInstance().showRewardAd(this)
        if(reward) {
            viewModel.startTimeSystemTime = System.currentTimeMillis()
            // A successful reward restarts timing and extends the reward time by the configured
            // video length. The fallback of 1 applies when the config or its value is null.
            viewModel.showRewardTime += AppContext.getResourcesConfig()?.getVideoLength() ?: 1L
            viewModel.checkAllFilmSuffixByHost()
        } else {
            YowinRewardAdManager.getInstance().hideLoadingView()
        }
    }

    private suspend fun showAdsWhenResumed(context: Activity){
        YowinNativeManualDialogManager.getInstance().showLoadedNativeAd(context, adsDialogFragment)
    }

    private suspend fun loadAdsSuspended(context: Activity) {
        YowinNativeManualDialogManager.getInstance().preFetchNativeAd(context)
    }

    private fun showRewardAdsWhenResumed(filmDetailActivity: FilmDetailActivity, rewardAdsType: Int?) {
        filmDetailActivity.lifecycleScope.launchWhenResumed {
            filmDetailActivity.showRewardWhenResumed(rewardAdsType)
        }
    }

    internal class FilmDetailJzVideoListener(filmDetailActivity: FilmDetailActivity) : JzVideoListener {
        /**
         * Held through a WeakReference so the player's listener does not keep the activity
         * reachable. Each callback does nothing once it is cleared.
         */
        internal var mFilmDetailActivity: WeakReference<FilmDetailActivity> = WeakReference(filmDetailActivity)

        override fun onFullscreen(fullscreen: Boolean) {
            // Orientation is unlocked while in full screen and locked again on exit. Exiting also
            // re-shows the current banner ad.
            mFilmDetailActivity.get()?.let { activity ->
                if (fullscreen) {
                    activity.unBeLockOrientatin()
                } else {
                    activity.beLockOrientatin()
                }
            }
            if(!fullscreen) {
                mFilmDetailActivity.get()?.viewModel?.showAdsType(mFilmDetailActivity.get()?.viewModel?.getCurrentPlayAdsBanner(), false)
            }
        }

        override fun onEvents(stateType: Int, currentState: Int, event: Int, url: String?) {
            when (event) {
                DetailPlayer.EVENT_VIDEO_STARTED -> {
                    // Playback is closed unless unLockVideo() returns exactly true. A null
                    // viewModel also counts as not unlocked.
                    if(mFilmDetailActivity.get()?.viewModel?.unLockVideo() != true) {
                        mFilmDetailActivity.get()?.dpPlayer?.closeVideo()
                    }
                }
            }
        }

        override fun onLockScreen(lock: Boolean) {
            mFilmDetailActivity.get()?.let {
                // A locked screen disables both the controller and gestures.
                it.dpPlayer.setUseController(!lock)
                it.dpPlayer.setGesturesEnable(!lock)
                // The tabs are hidden only when locked in landscape. Every other case restores
                // full opacity.
                if(DeviceUtils.getOrientation(it) == DeviceUtils.LANDSCAPE
                    && lock
                ) {
                    it.binding.miDetailTitleTabs.alpha = if(!lock) 1F else 0F
                } else {
                    it.binding.miDetailTitleTabs.alpha   = 1F
                }
            }
        }

        override fun onAllowSkip(allowSkip: Boolean) {
            // Seeking by touch is blocked while skipping is not allowed.
            mFilmDetailActivity.get()?.dpPlayer?.controller?.progressbar?.setAlwaysNoTouch(!allowSkip)
        }

        override fun getTotalCount() = 999

        override fun getCurrentIndex() = -1
    }

}

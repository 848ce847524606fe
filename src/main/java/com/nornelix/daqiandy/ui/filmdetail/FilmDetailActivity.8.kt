package com.nornelix.daqiandy.ui.filmdetail

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.ImageLoadUtil
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.bean.TrackBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import lq.h_2
import t0.g_2

@h_2
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(), DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private fun queryBulletComments(position: Int) {
        // Pages of 300 positions are fetched ahead of time: position 0 loads page 0, and position
        // 290 loads page (290+10)/300 = 1, ten positions before that page starts. Position 590
        // loads page 2.
        if (position == 0 || position % 300 == 290) {
            viewModel.getBulletComments((position + 10) / 300, 300)
        }
        val bulletCommentsMap = viewModel.bulletCommentsMap
        // Danmaku are keyed by episode id and then by position. With no episode, id 0L is looked
        // up. A position with no entry adds nothing.
        bulletCommentsMap[viewModel.episode?.id ?: 0L]?.let {
            if (it.isNotEmpty()) {
                it[position]?.let { danmakuItems ->
                    (dpPlayer as DetailPlayer).addDanmaku(danmakuItems)
                }
            }
        }
    }


    private val speedList = mutableListOf<SpeedBean>()

    private fun resetSpeedList(){
        speedList.forEach {
            it.isSelected = it.text == "1.0x"
        }
        // Index 3 is taken as the 1.0x entry. This throws if the list has fewer than four items,
        // and shows the wrong speed if the order changes.
        binding.dpPlayer.updateSpeedText(speedList[3].speed,speedList[3].text)
    }

    private var isFirstOpen = false

    private var mPreClickPosition = 0

    private fun saveInstanceAllIntentId(outState: Bundle) {
        LogUtils.logMessage("TAG"+",saveInstanceAllIntentId"+"-------走存储")
        LogUtils.logMessage("TAG"+",saveInstanceAllIntentId"+"--电影ID:" + intent.getLongExtra("film_id", 0) + "-")
        outState.putInt(PRE_CLICK_POSITION, mPreClickPosition)
        // Always stored as false, whatever the current value. On restore, isFirstOpen is set to
        // true instead, to mark a recreated screen.
        outState.putBoolean(IS_FIRST_OPEN, false)
        // Each extra is copied with the same key and default that the screen reads from the
        // intent, so getSavedInstanceStateId can write them back unchanged.
        outState.putLong("film_id", intent.getLongExtra("film_id", 0))
        outState.putBoolean("is_full", intent.getBooleanExtra("is_full", false))
        outState.putLong("episode_id", intent.getLongExtra("episode_id", 0))
        outState.putLong("currentPosition", intent.getLongExtra("currentPosition", 0))
        outState.putBoolean("player_release", intent.getBooleanExtra("player_release", true))
        outState.putInt("home_open", intent.getIntExtra("home_open", 0))
        outState.putBoolean("ignore_season_cache", intent.getBooleanExtra("ignore_season_cache", false))
    }

    private fun selectAudio(bean: TrackBean) {
        val obj = bean.obj
        // Only MovieResult.Track objects are handled. Any other obj is ignored with no event
        // logged.
        if (obj is MovieResult.Track) {
            UMEventUtil.PlayerWindowEvent(12)  //切换音频埋点
            LogUtils.logWithTag("player：", "本次播放的是单独视频，须重新请求播放URL == 可能有之前已经有缓存存着了")
            viewModel.onChangeTrack(obj)  //切换音频  播放器的切换调用
            // Replays the current episode from the current position so the new audio track takes
            // effect, and hides subtitles meanwhile.
            viewModel.playEpisode(null, dpPlayer.currentPositionWhenPlaying, true)//重新请求当前选中的
            (dpPlayer as DetailPlayer).setSubtitleViewVisible(
                false
            )
            // Exactly the tracks whose languageId matches are marked selected. All others are
            // cleared.
            viewModel.episode?.tracks?.forEach { track ->
                track.isSelected = track.languageId == obj.languageId
            }
        }
    }

    private fun selectSubtitle(bean: Long?) {
        UMEventUtil.PlayerWindowEvent(13)  //切换字幕埋点
        viewModel.onChangeSubtitle(bean)
        // Same marking rule as for audio: a subtitle is selected only when its languageId equals
        // bean.
        viewModel.episode?.subtitles?.forEach {
            it.isSelected = it.languageId == bean
        }
    }


    private fun setAdsView() {
        // This only hides the ad views. Nothing here shows them again for non-members.
        if (VipHelper.getInstance().isMember) {
            binding.ctAds.visibility = View.GONE
            binding.ctGame.visibility = View.GONE
        }
    }

    private fun setDetailPlayerGone(isGone: Boolean) {
        // Falls back to the horizontal cover when the vertical one is null. With both null, the
        // cover image is left unchanged.
        var cover = viewModel.movie?.coverVerticalImage //接部分视频竖图是空的，在下面判断一下
        if (cover == null){
            cover = viewModel.movie?.coverHorizontalImage
        }
        if (isGone) {
            // The visibility check stops the cover being reloaded on every call with the same
            // state.
            if (dpPlayer.visibility != View.INVISIBLE) {
                dpPlayer.visibility = View.INVISIBLE
                if (cover!=null){
                    binding.sdvDetailCover
                        .loadCommonNet(
                            this,
                            cover,
                            R.drawable.ic_big_img_empty, 375
                        )
                    binding.sdvDetailCover.alpha = 1f
                }

            }
        } else {
            if (dpPlayer.visibility != View.VISIBLE) {
                dpPlayer.visibility = View.VISIBLE
                if (cover!=null) {
                    Glide.with(this)
                        .load(ImageLoadUtil.createScaleUrl(this, cover, 375))
                        .apply(
                            g_2.a1(
                                rf.b(10, 3)
                            )
                        )
                        .into(binding.sdvDetailCover)
                    // When the player is visible, the cover behind it is transformed and dimmed to
                    // 0.74 alpha. When the player is hidden, the cover is shown plainly at full
                    // alpha.
                    binding.sdvDetailCover.alpha = 0.74f
                }
            }
        }
    }

    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null

    /**
     * 分享到Facebook
     */
    private fun shareFb(shareContent: String) {
        LogUtils.logMessage("分享--"+"  shareFb")
        // One CallbackManager is kept for the activity, but a new ShareDialog is created and
        // registered on every share.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        shareDialog = ShareDialog(this)
        shareDialog!!.registerCallback(callbackManager!!, facebookCallback)
        // If the link dialog cannot be shown, nothing happens and no message is given.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setShareHashtag(
                    ShareHashtag.Builder()
                        .setHashtag(shareContent)
                        .build()
                )
                .setContentUrl(Uri.parse(viewModel.shareUrl))
                .build()
            shareDialog!!.show(linkContent)
        }
    }

    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null

    /**
     * 分享到Instagram
     */
    private fun shareInstagram(shareContent: String) {
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Instagram)
        // If the app is missing, a toast names it and the share popup stays open. The popup is
        // dismissed only after a share is started.
        if (!isInstalledApp) {
            LogUtils.logWarning("Instagram 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "Instagram")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  shareInstagram")
        ShareUtil.shareInstagram(
            this,
            null,
            shareContent
        )
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * 分享到Twitter
     */
    private fun shareTwitter(shareContent: String) {
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Twitter)
        if (!isInstalledApp) {
            LogUtils.logMessage("分享--"+"  Twitter 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "Twitter")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  Twitter shareTwitter")
        ShareUtil.shareTwitter(this, null, shareContent)
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * 分享到WhatsApp
     */
    private fun shareWhatsApp(shareContent: String) {
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.WhatsApp)
        if (!isInstalledApp) {
            LogUtils.logWarning("WhatsApp 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "WhatsApp")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  shareWhatsApp")
        ShareUtil.shareWhatsApp(this, null, shareContent)
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * Facebook 分享回调事件
     */
    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            LogUtils.logMessage("分享--"+"  facebookonSuccess")
        }

        override fun onCancel() {

        }

        override fun onError(error: FacebookException) {
            LogUtils.logMessage("分享--"+"  facebookonError")
        }
    }

    private fun oneKeyLoginFromReport(activity: FilmDetailActivity) {
        LoginModelModel.getInstance()
            .oneKeyLogin(activity)
    }

    //显示骨架图
    private var skeletonScreen: SkeletonScreen? = null
    private fun showSkeletonView() {
        // The skeleton is bound to rootView once and then reused.
        if (skeletonScreen != null) {
            skeletonScreen!!.show()
        } else {
            skeletonScreen = Skeleton.bind(binding.rootView)
                .load(R.layout.layout_skeleton_view_detail)
                .duration(1000)
                .color(R.color.shimmer_color)
                .angle(0)
                .build()
                .show()
        }
    }

    @lq.b(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Ignored until the main video is known, and while a download selection is already in
     * progress.
     */
    fun downloadClick(type: Int, bean: List<MovieResult.EpisodeBean>) {
        if (!viewModel.hasMainVideo) return
        if (viewModel.mTempHasSelectedDown) return
        downLogic(type, bean)
    }

    @lq.b(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_AUDIO,
        android.Manifest.permission.READ_MEDIA_VIDEO,
        "android.permission.POST_NOTIFICATIONS", //通知权限
    )
    /**
     * Same rules as downloadClick, but it asks for the media and notification permissions used
     * from API 33 instead of the storage permissions.
     */
    fun downloadClick33(type: Int, bean: List<MovieResult.EpisodeBean>) {
        if (!viewModel.hasMainVideo) return
        if (viewModel.mTempHasSelectedDown) return
        downLogic(type, bean)
    }

    private val TAG = "FilmDetailActivity"
    private val PRE_CLICK_POSITION = "PRE_CLICK_POSITION"
    private val IS_FIRST_OPEN = "is_first_open"

    fun getSavedInstanceStateId(savedInstanceState: Bundle)
    {
        // Keeps the current value if the bundle has no saved position.
        mPreClickPosition=savedInstanceState.getInt(PRE_CLICK_POSITION, mPreClickPosition)
        isFirstOpen = true //为了区分是否重新重开的标签
        LogUtils.logDebug(TAG,"--走重新初始化-------"+savedInstanceState.getLong("film_id"))
        val filmId = savedInstanceState.getLong("film_id")
        val isFull = savedInstanceState.getBoolean("is_full")
        val episodeId = savedInstanceState.getLong("episode_id")
        val currentPosition = savedInstanceState.getLong("currentPosition")
        val playerIsRelease = savedInstanceState.getBoolean("player_release")
        val homeOpen = savedInstanceState.getInt("home_open")
        val ignoreSeasonCache = savedInstanceState.getBoolean("ignore_season_cache")
        LogUtils.logMessage("savedInstanceState"+" ===  "+filmId+" "+isFull+" " +
                episodeId+" "+currentPosition+" "+playerIsRelease+" "+
                homeOpen+" "+ignoreSeasonCache)

        // The saved values are written back into the intent, so code that reads intent extras
        // after recreation sees the same film, episode and position as before.
        intent.putExtra("film_id", filmId)
        intent.putExtra("is_full", isFull)
        intent.putExtra("episode_id", episodeId)
        intent.putExtra("currentPosition", currentPosition)
        intent.putExtra("player_release", playerIsRelease)
        intent.putExtra("home_open", homeOpen)
        intent.putExtra("ignore_season_cache", ignoreSeasonCache)
    }
}

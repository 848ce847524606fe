package com.nornelix.daqiandy.ui.filmdetail

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.charactertopic.share.ShareUnlockFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.jeremyliao.liveeventbus.LiveEventBus

class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null
    private var shareUnlockFragment: ShareUnlockFragment? = null
    private var detailNavSimilarFragment: DetailNavSimilarFragment? = null
    private var registerVip: ActivityResultLauncher<Intent>? = null
    private var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null

    private fun initObserver() {
        viewModel.observerPlayerError(this)
        // The flag is inverted for the call: true (can show) passes false to
        // removeFaceAndInsShare. Nothing happens unless the window is currently showing.
        viewModel.isCanShowFaceBookInsLiveData.observe(this) {
            if (it) {
                //可显示
                if (mPlayerShareFilmPopWindow?.isShowing == true)
                    mPlayerShareFilmPopWindow?.removeFaceAndInsShare(false)
            } else {
                //隐藏
                if (mPlayerShareFilmPopWindow?.isShowing == true)
                    mPlayerShareFilmPopWindow?.removeFaceAndInsShare(true)
            }
        }
        viewModel.mShareThirdPlatformUnPeekLiveData.observe(this, {
            onShareThirdPlatform(it)
        })
        viewModel.mTempHasSelectedDownLiveData.observe(this, {
            onTempHasSelectedDown(it)
        })
        viewModel.reportTypeLiveData.observe(this, {
            onReportTypes(it)
        })
        viewModel.movieLiveData.observe(this, {
            onMovieLoaded(it)
        })
        viewModel.filmDownloadLiveData.observe(this, {
            onFilmDownloadList(it)
        })
        viewModel.episodesDownloadLiveData.observe(this, {
            onEpisodesDownloadList(it)
        })
        viewModel.gDetailPlayerLiveData.observe(this, {
            // true means the player is visible, so the flag is negated for a "gone" setter.
            setDetailPlayerGone(!it)
        })
        viewModel.resetSpeedListLiveData.observe(this, {
            resetSpeedList()
        })
        viewModel.showPlayerToastLiveData.observe(this, {
            playerToast(it.text, it.time)
        })
        viewModel.hidePlayerToastLiveData.observe(this, {
            if (it)
                hideToast()
        })
        viewModel.episodeLiveData.observe(this, {
            if (it != null) {
                // Episodes are pushed to the similar-list fragment only in portrait.
                if (!DeviceUtils.isLand(this))
                    detailNavSimilarFragment?.refreshEpisode(it)
            }
        })
        viewModel.changeClarityLiveData.observe(this, {
            //Toast提示切换了清晰度
            val resolution = dpPlayer.jzDataSource?.currentKey?.toString()
            (dpPlayer as DetailPlayer).updateClarityTxt()
            val preTxt = getString(R.string.player_toast_change_clarity)
            val sb = SpannableStringBuilder("$preTxt $resolution")
            val textColor = resources.getColor(R.color.player_speed_txt)
            // The colour span starts at preTxt.length, so the space and the resolution are
            // coloured but the prefix is not; with a 10-char prefix and "720P" the span is 10..15.
            // A null currentKey shows as the text "null".
            sb.setSpan(ForegroundColorSpan(textColor), preTxt.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            playerToast(sb)
        })
        viewModel.showDialogLiveData.observe(this, {
            val dialogFragment = CommonDialogFragment.newInstance()
            dialogFragment.show(supportFragmentManager,
                getString(R.string.download_reset),
                null,
                DownloadResetListener(it, this@FilmDetailActivity))
        })
        // registerForActivityResult is only allowed before the activity reaches STARTED, so
        // initObserver must run during creation. The same launcher is handed to
        // startLoginActivity, so login results also land here.
        registerVip = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                // A missing extra becomes "", which matches no branch. Only RESULT_OK with
                // "purchase_type_success" clears the cache and refreshes download counts.
                val purchase = data?.getStringExtra("purchase_type") ?: ""
                LogUtils.d("VipWebViewActivity===$purchase")
                when (purchase) {
                    "purchase_type_success" -> {
                        //订阅成功：清理缓存并刷新下载次数
                        viewModel.clearVideoCache()
                        viewModel.refreshDownLoadTimesAndPostEvent()
                    }
                    "purchase_type_failed" -> {
                    }
                }
            }
        }
        viewModel.playPreviewToastLiveData.observe(this, {
            val movie = viewModel.movie
            // A null movie or any memberLevel other than 1 gives fromType 3; only memberLevel 1
            // gives 4.
            val vipStatus = movie?.memberLevel == 1
            val fromType = if (vipStatus) 4 else 3
            if (viewModel.isLogin) {
                val view = viewModel.createVipToast(this, object : VipToastListener {
                    override fun onClickSubscribeTxt() {
                        steepLuxuryWebPayActivity(fromType)
                    }

                    override fun onCloseToast(toast: SuperToast) {
                        toast.dismiss()
                    }
                })
                playerToast(view, delay = -1L, replaceAble = false)
            } else {
                val view = viewModel.createVipToast(this, object : VipToastListener {
                    override fun onClickSubscribeTxt() {
                        val args = android.os.Bundle()
                        args.putString(Constants.ENTRANCE, fromType.toString())
                        startLoginActivity(this@FilmDetailActivity, registerVip, args)
                    }

                    override fun onCloseToast(toast: SuperToast) {
                        toast.dismiss()
                    }
                })
                playerToast(view, delay = -1L, replaceAble = false)
            }
        })
        // This LiveData belongs to a shared singleton, so loading shown by other screens can
        // toggle this dialog while this activity is active.
        LoginModelModel.instance.loading1LiveData.observe(this, {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        })
        viewModel.skeletonViewLiveData.observe(this, {
            LogUtils.d("skeletonViewLiveData===$it")
            // true hides the skeleton and false shows it.
            if (it) {
                //隐藏骨架屏
                hideSkeletonView()
            } else {
                //显示骨架屏
                showSkeletonView()
            }
        })
        LiveEventBus.get<Boolean>("movie_comment_btn_visible").observe(this, {
            LogUtils.d("MOVIE_COMMENT_BTN_VISIBLE===$it")
            // true hides the edit-comment button.
            if (it) {
                binding.ivEditCommentBtn.setVisibility(View.GONE)
            } else {
                binding.ivEditCommentBtn.setVisibility(View.VISIBLE)
            }
        })
        viewModel.filmUnlockStateLivedata.observe(this, {
            if (it) {
                binding.tvTypeUnlock.setVisibility(View.VISIBLE)
            } else {
                binding.tvTypeUnlock.setVisibility(View.GONE)
            }
            // The cast throws if dpPlayer is not a DetailPlayer, which this whole screen assumes.
            val detailPlayer = dpPlayer as DetailPlayer
            detailPlayer.setUnlockState(it)
        })
        viewModel.filmDownloadUnlockStateLivedata.observe(this, {
            val filmUnlockState = viewModel.filmUnlockState
            // When already unlocked, downloading starts at once; otherwise the share-to-unlock
            // sheet opens first.
            if (filmUnlockState) {
                viewModel.selectDownload(this)
            } else {
                shareUnlockFragment = ShareUnlockFragment.newInstance(viewModel.movie?.coverVerticalImage,
                    viewModel.movie?.title,
                    viewModel.movieId,
                    1)
                shareUnlockFragment?.show(supportFragmentManager, "shareUnlockFragment")
            }
        })
        viewModel.showUnDownDialogLiveData.observe(this, {
            if (vipVideoEndDialogFragment == null) {
                vipVideoEndDialogFragment = LimitShowVipDialogFragment.newInstance(it.first, it.second.toString())
            } else {
                vipVideoEndDialogFragment?.updateData(it.first, it.second.toString())
            }
            // The fragment is reused, and later emissions only update its data. It is shown again
            // only when it has no dialog or the dialog is hidden, so repeated events never stack
            // dialogs.
            if (vipVideoEndDialogFragment?.dialog == null || vipVideoEndDialogFragment?.dialog?.isShowing == false) {
                // The listener is reattached on each show, so onClickVip uses the latest it.first.
                // For example, it.first == 2 opens the pay page with 5.
                vipVideoEndDialogFragment?.setOnLimitShowVipDialogFragmentListener(object : LimitShowVipDialogFragment.OnLimitShowVipDialogFragmentListener {
                    override fun onClickVip() {
                        steepLuxuryWebPayActivity(it.first + 3)
                    }

                    override fun onClosePlay() {

                    }
                })
                vipVideoEndDialogFragment?.show(supportFragmentManager, "limitShowVipDialogFragment")
                // Each it.first value maps to its own analytics code (0→7, 1→5, 2→1, 3→3). Other
                // values show the dialog without logging an event.
                when (it.first) {
                    0 -> {
                        UMEventUtil.filmDetailPageVipEvent(7)
                    }
                    1 -> {
                        UMEventUtil.filmDetailPageVipEvent(5)
                    }
                    2 -> {
                        UMEventUtil.filmDetailPageVipEvent(1)
                    }
                    3 -> {
                        UMEventUtil.filmDetailPageVipEvent(3)
                    }
                }
            }
        })
        // After a login, unlock and voice state are queried again, any player toast is dropped and
        // ads are rebuilt.
        LiveDataBus.getInstance().with("login_success", Int::class.java).observe(this, {
            viewModel.getFilmUnlockState_2()
            viewModel.getUserVoiceState()
            this.hideToast()
            setAdsView()
        })
        viewModel.adsDailogLiveData.observe(this) {
            onAdsDialog(it)
        }
        viewModel.detailAdsLiveData.observe(this) {
            onDetailAds(it)
        }
        viewModel.showAdsToastLiveData.observe(this) {
            onShowAdsToast(it)
        }
        viewModel.loginLiveData.observe(this) {
            onLoginChanged(it)
        }
        viewModel.onLoginVipLiveData.observe(this, {
            onLoginVip(it)
        })
        viewModel.versionLiveData.observe(this, {
            onVersion(it)
        })
    }

}

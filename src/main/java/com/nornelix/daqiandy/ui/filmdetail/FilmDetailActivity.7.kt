package com.nornelix.daqiandy.ui.filmdetail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.MMKVUtils
import com.nornelix.base.utils.ToastUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.SeasonCacheBean
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.InviteScorePopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.charactertopic.share.ShareUnlockFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FragmentDetailNavSimilarViewModel
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.vip.PremiumVipFilmActivity
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import marker.ActivityMarker
import java.text.SimpleDateFormat

@ActivityMarker
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private val TAG = FilmDetailActivity::class.java.simpleName

    private var shareUnlockFragment: ShareUnlockFragment? = null

    private var isFirstOpen = false

    private fun initViewByData(mData: MovieResult.MovieBean) {
        // The horizontal cover is preferred and the vertical one is the fallback. It only loads
        // when no trailer will play.
        if (!canPlayTrailer()) {
            //显示封面图
            dpPlayer.posterImageView.loadCommonNet(
                this,
                mData.coverHorizontalImage ?: mData.coverVerticalImage,
                R.drawable.ic_big_img_empty,
                375
            )
        }

        if (mData.title == null) {
            ToastUtil.show(
                DqApplication.instance,
                getString(R.string.player_view_state_data_error)
            )
            // An early return leaves every field below this point unset.
            return
        }
        // 无片花或可播放预告片时隐藏详情播放器
        setDetailPlayerGone(mData.titbits.isNullOrEmpty() || canPlayTrailer())
        // 标题
        binding.tvTitle.text = mData.title
        // 填充 UI中的详情的信息
        val detailTitleBuilder = SpannableStringBuilder(mData.title)
        val orgTitle = mData.originalTitle
        val contentWidth =
            resources.displayMetrics.widthPixels - (17 * resources.displayMetrics.density).toInt() * 2
        if (orgTitle != null && orgTitle.isNotBlank()) {
            //考虑原标题是否能和标题在同一行，不在则换行
            val paint = TextPaint()
            // 20sp in pixels, +0.5 to round. Example: scaledDensity 3 gives 60.5.
            paint.textSize = 20 * resources.displayMetrics.scaledDensity + 0.5f
            val titleWidth = android.text.Layout.getDesiredWidth(mData.title, paint)
            val paint0 = TextPaint()
            paint0.textSize = 20 * resources.displayMetrics.scaledDensity + 0.5f
            val orgTitleWidth = android.text.Layout.getDesiredWidth("  $orgTitle", paint0)
            // Taken before appending, so the grey and size spans cover only the separator and the
            // original title.
            val start = detailTitleBuilder.length
            // Integer division counts whole lines filled. If adding the title does not change how
            // many lines the original title needs, they share a line. Example: contentWidth 978,
            // title 600, original 300 gives 0 and 0 (900/978), so same line; with title 800 it
            // gives 0 and 1 (1100/978), so a line break.
            if ((orgTitleWidth / contentWidth).toInt() == ((titleWidth + orgTitleWidth) / contentWidth).toInt()
            ) {
                detailTitleBuilder.append("  $orgTitle")
            } else {
                detailTitleBuilder.append("\n$orgTitle")
            }
            val end = detailTitleBuilder.length
            val resColor = resources.getColor(R.color.grey_detail_vendor)
            detailTitleBuilder.setSpan(ForegroundColorSpan(resColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            detailTitleBuilder.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 添加季标签
        if (mData.seasons?.isNotEmpty() == true && mData.seasons.size > 1) {
            addSeasonButton(detailTitleBuilder, mData.seasons)
            // On first open, every season's key "last_season<movieId>" is overwritten with this
            // film's id and the same timestamp. Nothing is written when id is null.
            if (isFirstOpen) {
                val timestamp = System.currentTimeMillis()
                mData.seasons.forEach {
                    val key = "last_season${it.movieId}"
                    mData.id?.let { id ->
                        val bean = SeasonCacheBean(id.toLong(), timestamp)
                        MMKVUtils.defaultMMKV().encode(key, bean)
                    }
                }
            }
        }
        binding.tvDetailTitle.maxWidth = contentWidth
        binding.tvDetailTitle.text = detailTitleBuilder
        // Without LinkMovementMethod, ClickableSpans in the text get no taps.
        binding.tvDetailTitle.movementMethod = LinkMovementMethod.getInstance()
        // 评分
        if (mData.score != null) {
            val score = mData.score
            // Always shows one decimal, e.g. 8 becomes "8.0".
            binding.tvDetailScore.text = score.toFloat().toString()
            binding.llDetailScoreContainer.visibility = View.VISIBLE
        }
        if (mData.score == null) {
            binding.llDetailScoreContainer.visibility = View.GONE
        }

        // With no honorTag, the view's visibility is left as it was.
        mData.honorTag?.apply {
            binding.tvDetailHonorTag.text = description
            binding.tvDetailHonorTag.visibility = View.VISIBLE
        }

        // A null memberLevel counts as 0 and hides the VIP tip.
        when (mData.memberLevel ?: 0) {
            1 -> {
                binding.tipFilmVip.visibility = View.VISIBLE
                binding.tipFilmVip.setImageDrawable(getDrawable(R.drawable.ic_film_detail_standard_first))
                binding.tipFilmVip.setOnClickListener {
                }
                UMEventUtil.filmDetailPageVipEvent(9)
            }

            2 -> { //尊享VIP
                binding.tipFilmVip.visibility = View.VISIBLE
                binding.tipFilmVip.setImageDrawable(getDrawable(R.drawable.ic_film_detail_premium_exclusive))
                UMEventUtil.filmDetailPageVipEvent(10)
                binding.tipFilmVip.setOnClickListener {
                    UMEventUtil.filmDetailPageVipEvent(11)
                    PremiumVipFilmActivity.start(this@FilmDetailActivity)
                }
            }
            else -> {
                binding.tipFilmVip.visibility = View.GONE
            }
        }

        // 分类
        val filmCategory = StringBuilder()
        // publishTime is read as epoch millis and formatted in the default time zone. When it is
        // null, the string starts with " / ".
        mData.publishTime?.let {
            filmCategory.append(
                SimpleDateFormat("yyyy").format(
                    it.toLong()
                )
            )
        }

        mData.countries?.forEach {
            filmCategory.append(" / $it")
        }
        mData.tags?.forEach {
            filmCategory.append(" / $it")
        }
        binding.tvDetailTags.text = filmCategory

        binding.llStarPlayBtn.visibility = View.VISIBLE
        if (viewModel.hasMainVideo) {
            /*
             * 根据上映时间判断 此分支有正片时
             */
            LogUtils.logTag(TAG, "影片是否有正片根据上映时间判断 此分支有")
            binding.llStarPlayBtn.isEnabled = true
            binding.tvStartPlayText.visibility = View.VISIBLE
            binding.imgStartPlay.visibility = View.VISIBLE
            binding.tvComingSoonText.visibility = View.GONE
            LogUtils.log("isWatchHistory===111")
            viewModel.initWatchHistory()
            viewModel.isWatchHistory {
                LogUtils.log("isWatchHistory===222===" + it)
                if (it) {
                    binding.tvStartPlayText.text = getString(R.string.resume_watching)
                }
            }
        } else {
            /*
             * 根据上映时间判断 此分支无正片时
             */
            LogUtils.logTag(TAG, "影片是否有正片根据上映时间判断 此分支无")
            binding.llStarPlayBtn.isEnabled = false
            binding.tvStartPlayText.visibility = View.GONE
            binding.imgStartPlay.visibility = View.GONE
            binding.tvComingSoonText.visibility = View.VISIBLE
            // 设置即将上架时间
            mData.publishTime?.let {
                // The date only shows while publishTime is still later than now plus
                // differenceTime. Otherwise the text keeps its default.
                if (it > System.currentTimeMillis() + AndroidHttpConfig.differenceTime) {
                    val sdf = SimpleDateFormat("MM.dd")
                    val dateString = sdf.format(it)
                    binding.tvComingSoonText.text =
                        getString(R.string.player_coming_soon) + "(" + dateString + ")"
                }
            }
        }

        // Each call replaces the previous click listener, so repeated data loads do not stack
        // handlers.
        binding.llStarPlayBtn.click {
            viewModel.clickPlayBtn()
            viewModel.saveFilmStartPlay(this, viewModel.movieId.toString())
        }

        binding.llAuthBtn.click {
            CommonDialogFragment
                .newInstance()
                .show(
                    supportFragmentManager,
                    getString(R.string.tip_author),
                    null,
                    null,
                    "",
                    getString(R.string.tip_konw),
                    true
                )

        }

        // Episode selection and autoplay are skipped while casting.
        if (!dpPlayer.isCastScreen) {
            val currentEpisodeId = intent.getLongExtra("episode_id", 0)
            val startTime = intent.getLongExtra("currentPosition", 0)
            // initEpisodeByAppoint returns false when the passed episode was not used, so history
            // decides the episode. Start position arrives in ms and is passed in seconds, e.g.
            // 90500 becomes 90.
            val needInit =
                !viewModel.initEpisodeByAppoint(currentEpisodeId, (startTime / 1000).toInt())
            if (needInit) {
                viewModel.initEpisodeByHistory()
            }

            val isFull = intent.getBooleanExtra("is_full", false)
            LogUtils.logInfo("noPlayAds====222===isFull==$isFull===viewModel.hasMainVideo===${viewModel.hasMainVideo}")
            if (isFull && viewModel.hasMainVideo) {
                val noPlayAds = intent.getBooleanExtra("no_Play_Ads", false)
                LogUtils.logInfo("noPlayAds====1111===noPlayAds===$noPlayAds")
                viewModel.noPlayAds = noPlayAds
                // 从视频直接全屏进入
                val source = String()
                dpPlayer.setUp(JZDataSource(source), Jzvd.SCREEN_FULLSCREEN, JZMediaExo::class.java)
                dpPlayer.gotoFullscreen()

                // 历史记录初始化完成后再播放
                if (needInit) {
                    // The observer stays registered while the activity lives, so every later
                    // emission calls playEpisode again.
                    viewModel.initHistoryData.observe(this) {
                        viewModel.playEpisode()
                    }
                } else {
                    viewModel.playEpisode()
                }
            } else if (canPlayMain()) {
                //播放预告片
                viewModel.playTrailer()
            }
        }

        // Applied after the start button was made visible, so an unlock-only film shows just the
        // unlock button.
        if (mData.unlockPlayback == true) {
            binding.llStarPlayBtn.visibility = View.GONE
            binding.llPlayUnlockBtn.visibility = View.VISIBLE
        }

        viewModel.loadFilmUnlockState()

        // Logged out goes to login. Logged in but not unlocked opens the share dialog.
        binding.llPlayUnlockBtn.click {
            if (viewModel.isLogin) {
                if (viewModel.filmUnlockState) {
                    viewModel.clickPlayBtn()
                } else {
                    //未解锁
                    shareUnlockFragment = ShareUnlockFragment.newInstance(
                        viewModel.movie?.coverVerticalImage,
                        viewModel.movie?.title,
                        viewModel.movieId,
                        1
                    )
                    shareUnlockFragment?.show(supportFragmentManager, "shareUnlockFragment")
                }
            } else {
                onKeyLoginUnlock()
            }

        }
    }

    private fun showInviteScorePopWindow(
        similarViewModel: FragmentDetailNavSimilarViewModel
    ) {
        // 页面已销毁或横屏时不弹出评分邀请
        if (isDestroyed || DeviceUtils.isLand(this)) {
            return
        }
        InviteScorePopWindow(this).show(
            binding.rootView,
            viewModel.movie?.coverHorizontalImage,
            viewModel.movie?.title,
            { similarViewModel.goToScore(this) },
        )
    }

    private fun playerToast(content: CharSequence, delay: Long, replaceAble: Boolean) {
        val player = dpPlayer
        // Outside fullscreen the toast is dropped and not queued.
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            player.playToast(content, delay, replaceAble)
        }
    }
}

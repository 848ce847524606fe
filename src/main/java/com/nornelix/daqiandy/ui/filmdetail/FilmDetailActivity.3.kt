package com.nornelix.daqiandy.ui.filmdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import annotations.ActivityMarker
import cn.jzvd.Jzvd
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.common.images.WebImage
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MediaItem
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavCommentsFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavHighlightsFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.utils.FileUtils
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.HighlightPlayer
import com.jeremyliao.liveeventbus.LiveEventBus
import indicator.TabIndicatorHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@ActivityMarker
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private val mFragmentContainerHelper = TabIndicatorHelper()
    private var mPreClickPosition: Int = 0
    private val tabFragments = mutableListOf<Fragment>()
    private val tabTags = mutableListOf<String>()
    private var currentFragment: Fragment? = null
    private var isInitTabs = false
    private var detailNavHighlightsFragment: DetailNavHighlightsFragment? = null
    private var detailNavSimilarFragment: DetailNavSimilarFragment? = null
    private var commentNum: Long = 0
    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null


    //添加剧集
    private fun addSeasonButton(
        titleBuilder: SpannableStringBuilder,
        seasons: MutableList<MovieResult.SeasonBean>
    ) {
        for (seasonBean in seasons) {
            if (seasonBean.isCurrent == true) {
                val sbView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_season_select_button, null, false)
                sbView.findViewById<TextView>(R.id.tvSeasonNumber).text =
                    seasonBean.number.toString()
                // UNSPECIFIED lets the inflated button take its natural size; measure and layout
                // must both run before width and height are non-zero for the bitmap and bounds.
                sbView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                sbView.layout(0, 0, sbView.measuredWidth, sbView.measuredHeight)
                val sbBitmap = FileUtils.viewToBitmap(sbView, 0)
                val sbDrawable = BitmapDrawable(resources, sbBitmap)
                sbDrawable.setBounds(0, 0, sbView.width, sbView.height)
                val taDrawableSpan = ImageSpan(sbDrawable, ImageSpan.ALIGN_BOTTOM)
                titleBuilder.append(" ")
                val start = titleBuilder.length
                // Placeholder text only; the image span draws over this range, and the click span
                // covers the same range so taps open the season picker.
                titleBuilder.append("[Season]")
                val end = titleBuilder.length
                titleBuilder.setSpan(
                    taDrawableSpan,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                titleBuilder.setSpan(
                    AddSeasonButtonClickSpan(seasons, this),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only the first season marked current gets a button.
                break
            }
        }
    }

    //添加highlights
    private fun addTibitsFragment(data: MovieResult.MovieBean) {
        var titbits = data.titbits?.toMutableList()
        if (!titbits.isNullOrEmpty()) {
            tabTags.add(getString(R.string.detail_nav_trailer_and_highlights))
            detailNavHighlightsFragment =
                DetailNavHighlightsFragment.newInstance(
                    data.id,
                    titbits.toMutableList() as ArrayList<MovieResult.TitbitBean>
                )
            // Tag and fragment are appended together so tabTags[i] always names tabFragments[i].
            tabFragments.add(detailNavHighlightsFragment!!)
        }
    }

    /**
     * 切换tab时优先使用已按tag添加过的fragment
     */
    internal fun changeFragmentByIndex(index: Int) {
        // Indices past the built tabs are ignored, e.g. a saved position 2 when this title has no
        // highlights tab.
        if (index >= tabFragments.size) {
            return
        }
        mPreClickPosition = index
        val fragment: Fragment = tabFragments[index]
        if (fragment === currentFragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }
        val key = tabTags[index]
        // After the activity is recreated the fragment manager already holds fragments under these
        // tags, so the existing one is reused instead of adding a duplicate.
        val f = supportFragmentManager.findFragmentByTag(key)
        val tabFragment: Fragment = f ?: fragment
        if (f != null) {
            // Storing the found fragment keeps the identity check against currentFragment working
            // on later switches.
            tabFragments[index] = f
        }
        // Each fragment is added once with its tag and only shown or hidden afterwards, so its
        // state survives tab switches.
        if (!tabFragment.isAdded) {
            transaction.add(R.id.flDetailPager, tabFragment, key).commit()
        } else {
            transaction.show(tabFragment).commit()
        }
        currentFragment = tabFragment
        if (!isInitTabs) {
            if (tabFragment is DetailNavSimilarFragment) {
                UMEventUtil.FilmDetailActivityEvent(7)
            } else if (tabFragment is DetailNavHighlightsFragment) {
                UMEventUtil.FilmDetailActivityEvent(9)
            } else if (tabFragment is DetailNavCommentsFragment) {
                UMEventUtil.FilmDetailActivityEvent(8)
            }
        }

    }

    private fun checkAuthorized() {
        var needEmptyPlayer: Boolean
        if (!canPlayMain()) {
            binding.llStarPlayBtn.isVisible = false
            (dpPlayer as DetailPlayer).moduleStopPlay1 = true
            binding.llPlayAuthBtn.isVisible = true
            binding.llPlayUnlockBtn.isVisible = false
            needEmptyPlayer = true
        } else {
            binding.llPlayAuthBtn.isVisible = false
            needEmptyPlayer = false
        }

        // Recommendations are refreshed only when the title has no main video.
        val needRefreshRecommendation = !viewModel.hasMainVideo
        detailNavSimilarFragment?.putAuthor(needEmptyPlayer, needRefreshRecommendation)
    }

    /**
     * 按300秒一段检查弹幕是否已加载，未加载则请求
     */
    private fun checkBulletComments(position: Int) {
        // Buckets are 300 seconds wide, keyed by their start second: position 754 gives id 600 and
        // scans seconds 600 until 900.
        val id = position / 300 * 300
        val end = id + 300

        val bulletCommentsTotal = viewModel.bulletCommentsMap
        val episode = viewModel.episode


        // Comments are grouped per episode; with no episode selected, the key 0 is used.
        val episodeId = episode?.id ?: 0L
        val bulletComments = bulletCommentsTotal[episodeId]
        if (bulletComments == null || bulletComments.isEmpty()) {
            // 当前分段没有弹幕数据，请求弹幕
            viewModel.getBulletComments((position + 10) / 300, 300)
        } else {
            // One non-empty second in the bucket counts as loaded and stops the request; an empty
            // or missing entry for every second triggers it.
            for (it in id until end) {
                val chart = bulletComments[it]
                if (chart != null && chart.isNotEmpty()) {
                    return
                }
            }
            // 当前分段没有弹幕数据，请求弹幕
            viewModel.getBulletComments((position + 10) / 300, 300)
        }
    }
    //拷贝分享链接
    private fun copyLink() {
        val cmb: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(
            ClipData.newPlainText(
                null,
                viewModel.shareUrl
            )
        )
        toast(getString(R.string.share_copy))
        LogUtils.i("分享--  copyLink onSuccess")
        // The share popup is closed after the link is copied, if it is still showing.
        mPlayerShareFilmPopWindow?.let {
            if (mPlayerShareFilmPopWindow!!.isShowing) {
                mPlayerShareFilmPopWindow?.dismiss()
            }
        }
    }

    private fun createTabs(
        data: MovieResult.MovieBean,
        dataKey: String
    ) {
        if (data.title == null) {
            return
        }
        hideSkeletonView()
        // Tab order is similar, comments, then highlights only when titbits exist; the list is
        // rebuilt from scratch on every call.
        tabFragments.clear()
        tabTags.clear()
        tabTags.add(getString(R.string.detail_nav_similar_recommendations))
        LogUtils.v("dataKey==$dataKey")
        detailNavSimilarFragment = DetailNavSimilarFragment.newInstance(data, dataKey)
        tabFragments.add(detailNavSimilarFragment!!)
        commentNum = data.commentTotal
        tabTags.add(getString(R.string.detail_nav_film_comment))
        tabFragments.add(DetailNavCommentsFragment.newInstance(data.id))
        addTibitsFragment(data)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.setScrollPivotX(0.65f)
        val navigatorAdapter = DetailNavigatorAdapter(tabTags)
        commonNavigator.adapter = navigatorAdapter
        commonNavigator.isAdjustMode = true

        LiveEventBus.get<Long>("movie_comment_num_changed")
            .observe(this@FilmDetailActivity) {
                LogUtils.v("MOVIE_COMMENT_NUM_CHANGED====$it")
                commentNum = it
                navigatorAdapter.notifyDataSetChanged()
            }

        binding.miDetailTitleTabs.navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(binding.miDetailTitleTabs)
        // mPreClickPosition is not reset, so a rebuild reselects the tab the user last chose.
        mFragmentContainerHelper.handlePageSelected(mPreClickPosition, false)
        changeFragmentByIndex(mPreClickPosition)
        isInitTabs = false
        checkAuthorized()
    }

    private inner class AddSeasonButtonClickSpan(
        private val seasons: MutableList<MovieResult.SeasonBean>,
        private val activity: FilmDetailActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val seasonSelectPopWindow = SeasonSelectPopWindow(activity, seasons)
            seasonSelectPopWindow.showAsDropDown(binding.titleActivityName)
        }

        /**
         * The link colour and underline of the placeholder range are suppressed so only the button
         * image shows.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 文字颜色设为透明
            ds.color = Color.TRANSPARENT
            // 取消下划线
            ds.isUnderlineText = false
        }
    }

    private fun checkHighlightPlayerVisibility() {
        val jzvd = Jzvd.CURRENT_JZVD
        if (jzvd != null && jzvd is HighlightPlayer && detailNavHighlightsFragment != null && detailNavHighlightsFragment!!.isResumed && jzvd.context == this) {
            val location = IntArray(2)
            jzvd.getLocationInWindow(location)
            if (jzvd.state != 0 && jzvd.state <= 5) {
                val distance = location[1]
                val bottom = distance + jzvd.height
                val rootWindowHeight = resources.displayMetrics.heightPixels
                // Pauses once more than half the player is hidden: with a 400px player and 150px
                // toolbar, a top above -50 or a bottom more than 200px past the screen height.
                if (distance < (binding.toolbar.height - jzvd.height / 2)
                    || bottom > (rootWindowHeight + jzvd.height / 2)
                ) {
                    goOnPlayOnPause()
                }
            }
        }
    }

    private fun buildMediaInfo(): MediaInfo? {
        val jzDataSource = dpPlayer.jzDataSource ?: return null
        val movie = viewModel.movie ?: return null
        // Returns null when there is no data source or movie, so nothing can be cast.
        val url = jzDataSource.currentUrl.toString()
        LogUtils.d("投屏回调前 --- 播放的url=$url")
        // Image 0 prefers the horizontal cover and image 1 the vertical one, each falling back to
        // the other.
        val imageUrl =
            movie.coverHorizontalImage ?: movie.coverVerticalImage
        val imageHUrl = movie.coverVerticalImage ?: movie.coverHorizontalImage
        val videoMMovieInfo = MediaItem().apply {
            this.setContentType("application/x-mpegURL")
            // Duration is kept in seconds here and turned back into milliseconds for
            // setStreamDuration, so any sub-second part is dropped.
            this.duration = (dpPlayer.duration / 1000).toInt()
            this.addImage(imageUrl)
            this.addImage(imageHUrl)
            this.studio = "Google IO - 2014"
            this.setSubTitle(movie.briefIntroduction)
            this.title = jzDataSource.title
            this.url = url
        }

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, videoMMovieInfo.title)
            putString(MediaMetadata.KEY_SUBTITLE, videoMMovieInfo.studio)
            addImage(WebImage(Uri.parse(videoMMovieInfo.getImage(0))))
            addImage(WebImage(Uri.parse(videoMMovieInfo.getImage(1))))
        }

        val tracks = viewModel.episode?.tracks
        val castSubtitles = mutableListOf<MediaTrack>()

        val trackIds = tracks?.size ?: 0
        viewModel.episode?.subtitles?.forEach { subTitle ->
            LogUtils.d("投屏回调前 --- subtitle=$subTitle")
            // Only the subtitle matching the selected language is sent.
            if (subTitle.languageId == viewModel.subtitleSelectedId) {
                castSubtitles.add(
                    MediaTrack.Builder((trackIds + 1).toLong(), MediaTrack.TYPE_TEXT)
                        .setName(subTitle.title)
                        .setSubtype(MediaTrack.SUBTYPE_CAPTIONS)
                        .setContentId(subTitle.url)
                        .setLanguage(subTitle.abbreviate)
                        .build()
                )
            }
        }

        val mediaInfo = MediaInfo.Builder(videoMMovieInfo.url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegURL")
            .setMetadata(mediaMetadata)
            .setStreamDuration(videoMMovieInfo.duration * 1000L)

        // Media tracks are set only when a subtitle matched.
        if (castSubtitles.size > 0) {
            mediaInfo.setMediaTracks(castSubtitles)
        }

        return mediaInfo.build()
    }
}

package com.nornelix.daqiandy.ui.filmdetail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.ethanhua.skeleton.SkeletonScreen
import com.nornelix.base.ext.click
import com.nornelix.base.ext.commentConversion
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.toast
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerEpisodeSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerFilmSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FullScreenLoginFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.utils.net.NetworkChangeListenHelper
import com.nornelix.daqiandy.widgets.MyLinePagerIndicator
import com.nornelix.daqiandy.widgets.ScaleTransitionPagerTitleView
import com.nornelix.daqiandy.widgets.ads.AdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsDialogFragment
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.Utils
import java.util.ArrayList

@lq.h_2
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {
    private fun canPlayMain(): Boolean {
        return true
    }

    private fun canPlayTrailer(): Boolean {
        return true
    }

    override val viewModel: FilmDetailViewModel by viewModels()

    var mPlayerFilmSelectPopWindow: PlayerFilmSelectPopWindow? = null
    var mPlayerEpisodeSelectPopWindow: PlayerEpisodeSelectPopWindow? = null
    var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null
    var trackPopWindow: PlayerTrackSelectPopWindow? = null
    var selectAudioDialogFragment: SelectAudioDialogFragment? = null
    var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null

    /**
     * Zero keeps the comment tab title without a count.
     */
    private var commentNum = 0L
    var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null

    var skeletonScreen: SkeletonScreen? = null
    var fullScreenLoginFragment: FullScreenLoginFragment? = null
    var updateFragment: UpdateFragment? = null

    var adsDialogFragment: AdsDialogFragment? = null
    var maxAdsDialogFragment: MaxAdsDialogFragment? = null
    var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null

    var registerVip: ActivityResultLauncher<Intent>? = null

    var networkChangeListenHelper: NetworkChangeListenHelper? = null
    var networkChangeListener: NetworkChangeListenHelper.NetworkChangeListener? = null
    var akuNetworkCallback: NetworkChangeListenHelper.NetworkCallback? = null

    companion object {
        /**
         * The companion object makes this flag shared by every instance of the activity for the
         * whole process.
         */
        var IS_FULL_LOGIN = true

        /**
         * Every extra is written, even at its default value, so the activity always finds all
         * eight keys when opened this way.
         */
        fun open(context: Context?, filmId: Long?, isFull: Boolean = false, episodeId: Long = 0, currentPosition: Long = 0, playerRelease: Boolean = true, homeOpen: Int = 1, ignoreSeasonCache: Boolean = false, historyTime: Long = 0) {
            // A null context or film id makes this a no-op and gives the caller no error.
            if (context == null || filmId == null) return
            val intent = Intent(context, FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            intent.putExtra("is_full", isFull)
            intent.putExtra("episode_id", episodeId)
            intent.putExtra("currentPosition", currentPosition)
            intent.putExtra("player_release", playerRelease)
            intent.putExtra("home_open", homeOpen)
            intent.putExtra("ignore_season_cache", ignoreSeasonCache)
            intent.putExtra("history_time", historyTime)
            context.startActivity(intent)
        }

        fun openForResult(fragment: Fragment?, filmId: Long?, isFull: Boolean = false,
            requestCode: Int, noPlayAds: Boolean = false) {
            // requireContext() throws when the fragment has no context, so a detached fragment
            // makes this call a silent no-op.
            if (fragment == null || filmId == null || fragment.context == null) return
            val intent = Intent(fragment.requireContext(), FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            intent.putExtra("is_full", isFull)
            // Only this entry point sets "no_Play_Ads". The other openers leave it absent.
            intent.putExtra("no_Play_Ads", noPlayAds)
            fragment.startActivityForResult(intent, requestCode)
        }


        fun openOnNewTask(context: Context?, filmId: Long?) {
            if (context == null || filmId == null) return
            val intent = Intent(context, FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
            // application context. Without it, startActivity throws there.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    inner class DetailNavigatorAdapter(val tags: List<String>) : lg.a_2() {
        override fun getIndicator(context: Context?): lg.c_2 {
            return MyLinePagerIndicator(context).apply {
                mode = 2
                lineHeight = kg.b.a(context, 2.0).toFloat()
                lineWidth = kg.b.a(context, 55.0).toFloat()
                roundRadius = kg.b.a(context, 2.0).toFloat()
                startInterpolator = DecelerateInterpolator()
                endInterpolator = DecelerateInterpolator(3.0f)
                setColors(this@FilmDetailActivity.resources.getColor(R.color.yellow_nav_text_selected),
                    this@FilmDetailActivity.resources.getColor(R.color.yellow_indicator_end))
                setGradientColors(getCompatColor(R.color.film_detail_tab_line_start), getCompatColor(R.color.film_detail_tab_line_end))
                yOffset = kg.b.a(context, 3.0).toFloat()
            }
        }

        override fun getTitleView(context: Context?, index: Int): lg.d {
            return ScaleTransitionPagerTitleView(context).apply {
                val text = tags[index]
                setText(text)
                // The count is appended only on the comment tab and only when commentNum is above
                // zero. Otherwise the tab shows the tag as given.
                if (text == getString(R.string.detail_nav_film_comment) && commentNum > 0L) {
                    // The visible label comes from sport_video_comment, not from the tag text, so
                    // the two strings may differ.
                    val content = getString(R.string.sport_video_comment) + "${commentNum.commentConversion()}"
                    val str = SpannableString(content)
                    // The grey colour and the size span cover only the appended count, from the
                    // end of the comment label to the end of the text, so the label keeps the
                    // title view's own styling. Both offsets come from the same string resource as
                    // the prefix built above.
                    str.setSpan(ForegroundColorSpan(Color.parseColor("#92929B")), getString(R.string.sport_video_comment).length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Converts 11sp to whole pixels and rounds to nearest. For example, a
                    // scaledDensity of 3.0 gives 33.5, which becomes 33 px. This absolute size
                    // overrides the 14sp set below, but only for the count.
                    str.setSpan(AbsoluteSizeSpan((this@FilmDetailActivity.resources.displayMetrics.scaledDensity * 11 + 0.5f).toInt()), getString(R.string.sport_video_comment).length, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setText(str)
                } else {
                    setText(text)
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                normalColor = this@FilmDetailActivity.resources.getColor(R.color.film_detail_tab_text_unselect)
                selectedColor = this@FilmDetailActivity.resources.getColor(R.color.film_detail_tab_text_select)
                setPaddingLeftAndRight(Utils.dp2px(12f).toInt())
                minScale = 1f
                // Switches the detail page to the tapped tab
                click { binding.viewPager.currentItem = index }
            }
        }

        override fun getCount(): Int {
            return tags.size
        }
    }

    private fun hideToast() {
        dpPlayer.hideToast()
    }

    private fun hideSkeletonView() {
        skeletonScreen?.hide()
    }

    fun clickComment() {
        viewModel.openComment(this)
    }

    override val detailPlayer: DetailPlayer
        get() = dpPlayer as DetailPlayer
    fun getMovieData(): MovieResult.MovieBean? {
        // This is the current LiveData value, which is null until the view model has posted a
        // movie.
        return viewModel.movieLiveData.value
    }

    override fun onGetRecommends(recommends: ArrayList<MovieResult.MovieBean>?) {
        (dpPlayer as DetailPlayer).setRecommends(recommends)
    }

    fun onKeyLoginUnlock() {
        LoginModelModel.getInstance().oneKeyLogin(this)
    }


    @lq.d(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
    fun onPermissionDenied2() {
        toast(getString(R.string.permission_denied))
    }

    override fun playEpisode(index: Int?) {
        viewModel.playEpisode(index)
    }

}

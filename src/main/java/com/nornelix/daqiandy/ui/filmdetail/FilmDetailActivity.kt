package com.nornelix.daqiandy.ui.filmdetail

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerEpisodeSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerFilmSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.ui.charactertopic.share.ShareUnlockFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavHighlightsFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FilmScoreFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FullScreenLoginFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.utils.net.NetworkChangeListenHelper
import com.nornelix.daqiandy.widgets.ads.AdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsDialogFragment

import indicator.TabFragmentContainerHelper
import markers.ActivityMarker

@ActivityMarker
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    companion object {
        /**
         * 下载类型
         * */
        const val DOWNLOAD_START = 0//开始下载
        const val DOWNLOAD_RESTART = 1//重新下载

        /**
         * Only FILM_ID is visible outside this class. The other keys below can be used only from
         * inside it.
         */
        const val FILM_ID = "film_id"
        private const val EPISODE_ID = "episode_id"
        private const val HOME_OPEN = "home_open"
        private const val LAST_SEASON = "last_season"
        private const val IS_FULL = "is_full"
        private const val PLAYER_RELEASE = "player_release"
        private const val HISTORY_TIME = "history_time"
        private const val CURRENTPOSITION = "currentPosition"
        private const val NO_PLAY_ADS = "no_Play_Ads"
        private const val IGNORE_SEASON_CACHE = "ignore_season_cache"
        /**
         * Held in the companion object, so one value is shared by every instance of this activity
         * in the process. It is not part of the saved instance state, and it goes back to true
         * only when the process starts again.
         */
        private var IS_FULL_LOGIN = true
    }

    /**
     * Every reference below starts as null, so each use has to handle the case where it was never
     * created.
     */
    private var adsDialogFragment: AdsDialogFragment? = null
    private var akuNetworkCallback: NetworkChangeListenHelper.NetworkCallback? = null
    private var bottomDownloadDialogFragment: BottomSheetDialogFragment? = null
    private var callbackManager: CallbackManager? = null
    private var commentNum: Long = 0
    private var currentFragment: Fragment? = null
    private var detailNavHighlightsFragment: DetailNavHighlightsFragment? = null
    private var detailNavSimilarFragment: DetailNavSimilarFragment? = null
    private var filmScoreFragment: FilmScoreFragment? = null
    private var fullScreenLoginFragment: FullScreenLoginFragment? = null
    private var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null
    private var mPlayerEpisodeSelectPopWindow: PlayerEpisodeSelectPopWindow? = null
    private var mPlayerFilmSelectPopWindow: PlayerFilmSelectPopWindow? = null
    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null
    private var mPreClickPosition: Int = 0
    private var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null
    private var maxAdsDialogFragment: MaxAdsDialogFragment? = null
    private var networkChangeListenHelper: NetworkChangeListenHelper? = null
    private var networkChangeListener: NetworkChangeListenHelper.NetworkChangeListener? = null
    private var registerVip: ActivityResultLauncher<Intent>? = null
    private var selectAudioDialogFragment: SelectAudioDialogFragment? = null
    private var shareDialog: ShareDialog? = null
    private var shareUnlockFragment: ShareUnlockFragment? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var trackPopWindow: PlayerTrackSelectPopWindow? = null
    private var updateFragment: UpdateFragment? = null
    private var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null

    private val TAG = "FilmDetailActivity"

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes such as rotation.
     */
    override val viewModel: FilmDetailViewModel by viewModels()

    /**
     * Exposed to Java as a plain field, with no getter.
     */
    @JvmField
    internal val mFragmentContainerHelper = TabFragmentContainerHelper()

    private val tabFragments: MutableList<Fragment> = mutableListOf()
    private val tabTags: MutableList<String> = mutableListOf()
    private var isInitTabs = false

    // Keys for the saved instance state
    private val PRE_CLICK_POSITION = "pre_click_position"
    private val IS_FIRST_OPEN = "is_first_open"
    /**
     * Starts as true for every new instance of the activity.
     */
    private var isFirstOpen = true

    private val OFF_LANGUAGE_ID = -1L
    private var isNoWifi = 0
    private val speedList: MutableList<SpeedBean> = mutableListOf()

    private val jzVideoListener = object {
    }

    /**
     * Typed with a star projection, so passing it where a FacebookCallback<Sharer.Result> is
     * required needs a cast.
     */
    private val facebookCallback: FacebookCallback<*> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
        }

        override fun onCancel() {
        }

        override fun onError(error: FacebookException) {
        }
    }
}

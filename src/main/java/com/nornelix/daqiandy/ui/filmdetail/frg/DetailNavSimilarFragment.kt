/*
 * Shows the lower half of a film detail screen: episode selector, introduction, actors, similar
 * titles, library and like buttons, share, download and a native ad. The movie arrives through a
 * sticky LiveEventBus event keyed by the dataKey argument. initView then builds the views, and the
 * view model is asked for actors, recommendations, library, like and ad state. The view model's
 * LiveData results are rendered by the observers in initObserver. Playback, download and
 * recommendation hand-off go to the host activity through DetailBridge, which is set in onAttach
 * and cleared in onDetach. Storage or media permissions guard downloading through
 * PermissionsDispatcher's generated …WithPermissionCheck calls.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.xubo.statusbarutils.StatusBarUtils
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DetailVideoItemAdapter
import com.nornelix.daqiandy.adapter.FilmStarDetailClassificationAdapter
import com.nornelix.daqiandy.adapter.NormalClassificationAdapter
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.bean.EpisodeSelectedData
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.FragmentDetailNavSimilarBinding
import com.nornelix.daqiandy.dialog.LikeSelectPopWindow
import com.nornelix.daqiandy.event.FilmDetailBottomAdsEvent
import com.nornelix.daqiandy.event.FilmDetailDataEvent
import com.nornelix.daqiandy.event.FilmDetailShareEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.report.ReportActivity
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.utils.TextViewSuffixWrapper
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Makes PermissionsDispatcher generate the …WithPermissionCheck helpers and the
 * onRequestPermissionsResult(requestCode, grantResults) extension used below.
 */
@RuntimePermissions
class DetailNavSimilarFragment : BaseMvvmFragment<FragmentDetailNavSimilarBinding, FragmentDetailNavSimilarViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(data: MovieResult.MovieBean, dataKey: String): DetailNavSimilarFragment {
            return DetailNavSimilarFragment().apply {
                arguments = Bundle().apply {
                    putString(DATA_KEY, dataKey)
                }
            }
        }

        private const val MOVIE_DATA = "movie_data"
        private const val DATA_KEY = "dataKey"

        /**
         * Argument keys for the flags written by putAuthor and read back in initView, so they
         * survive a view rebuild.
         */
        private const val MODULE_STOP_PLAY = "module_stop_play"
        private const val MODULE_DOWNLOAD_FUNC = "module_download_func"
    }

    /**
     * Host activity cast in onAttach; null when the activity does not implement DetailBridge, in
     * which case playback, download and recommendation callbacks are skipped.
     */
    private var detailBridge: DetailBridge? = null

    private var videoAdapter: DetailVideoItemAdapter? = null
    private var dataKey: String? = null
    private var movie: MovieResult.MovieBean? = null
    /**
     * Becomes true only after the ad listener's show() runs; bottom-ad visibility events are
     * reported only while it is true.
     */
    var maxNativeViewShow = false
    /**
     * Non-null once showAds has created the ad; this also keeps showAds from creating a second one
     * until onDestroyView clears it.
     */
    var maxNativeView: MaxNativeManualView? = null

    override val viewModel: FragmentDetailNavSimilarViewModel by viewModels()

    override fun initData() {
        LogUtils.debug("dataKey==${dataKey}")
        // Sticky observation means an event posted before this fragment subscribed is still
        // delivered. With no dataKey, a key built from the current time is used instead.
        LiveEventBus.get<FilmDetailDataEvent>(dataKey ?: System.currentTimeMillis().toString()).observeSticky(this) { observeData ->
            val movieData = observeData.data
            // An event without data falls back to the movie held by FilmDetailActivity, if that is
            // the host.
            if (movieData == null) {
                val act = activity
                if (act is FilmDetailActivity) {
                    act.getMovieData()?.let { initView(it) }
                }
            } else {
                initView(movieData)
            }
            // Reads the field set by initView, so the loads below run only when initView stored a
            // movie that has an id.
            this@DetailNavSimilarFragment.movie?.let {
                val id = it.id
                if (id != null) {
                    // The movie id is converted with toLong for the library and like requests. The
                    // actor request gets the whole movie, and the recommendation request uses the
                    // id stored by setMovieId.
                    val movieId = id.toLong()
                    // 关联数据
                    viewModel.getActorsList(this@DetailNavSimilarFragment.movie)
                    // 相似推荐
                    viewModel.getRecommend()
                    // library
                    viewModel.getFilmLibraryState(movieId)
                    // like dislike
                    viewModel.getLikeState(movieId)
                    // Ad state is fetched on every delivery; a true result reaches showAds through
                    // nativeViewLiveData.
                    viewModel.getAdState(requireContext())
                }
            }
        }

        // Observers and click listeners are registered once here, independent of when or how often
        // the movie event arrives.
        initObserver()
        initListener()
    }

    // 相似推荐 item样式
    class SimilarItemDecoration(val hor: Int, val ver: Int) : RecyclerView.ItemDecoration() {
        /**
         * Uses the position-based overload and fills every side the same way, whatever
         * itemPosition is.
         */
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            outRect.left = hor
            outRect.right = hor
            outRect.bottom = ver
            outRect.top = ver
        }
    }

    // 初始化 View
    private fun initView(data: MovieResult.MovieBean) {
        // 影片信息所需信息，放全局，方便使用
        movie = data
        // 没有影片 id 时不初始化界面
        val id = data.id ?: return
        // Stored in the view model so observers, share and library code can read it back with
        // getMovieId().
        viewModel.setMovieId(id)
        // similar
        val colNum = if (DeviceInfoUtils.isPad(context)) {
            4
        } else {
            3
        }
        binding.rvDetailSimilar.layoutManager = GridLayoutManager(context, colNum)
        context?.let {
            // dp转px
            val h = (3 * it.resources.displayMetrics.density).toInt()
            val v = (4 * it.resources.displayMetrics.density).toInt()
            binding.rvDetailSimilar.setItemDecoration(SimilarItemDecoration(h, v))
        }

        // A new adapter replaces any earlier one on each call; refreshEpisode and the episode
        // click handler use whichever is current.
        videoAdapter = DetailVideoItemAdapter(requireContext())
        binding.rvDetailDramas.adapter = videoAdapter
        // functions
        binding.clFunctions.visibility = View.VISIBLE
        binding.tvDetailSelectLabel.visibility = View.VISIBLE
        // introduction
        TextViewSuffixWrapper(binding.tvDetailIntroduction).apply {
            setMainContent(data.briefIntroduction ?: "")
            // The collapse suffix starts with "...", so its coloured, clickable span below starts
            // at index 3; the expand suffix is coloured from index 0. Both spans run to the
            // suffix's length.
            setCollapseSuffix("..." + getString(R.string.detail_film_expand) + " [icon]")
            setExpandSuffix(getString(R.string.detail_film_collect) + " [icon]")
            setIconTag("[icon]")      // 图标占位符
            collapseSuffix?.let { this.suffixColor(true, 3, it.length, R.color.grey_detail_select_tv, R.drawable.ic_show_more) {
                if (this.isCollapsed) {
                    this.expand()
                }
            } }
            expandSuffix?.let { this.suffixColor(false, 0, it.length, R.color.grey_detail_select_tv, R.drawable.ic_hide_more) {
                if (isCollapsed.not()) {
                    this.collapse()
                }
            } }
            transition?.setDuration(300L)
            // Starts collapsed; the false argument is passed to collapse before any user tap.
            collapse(false)
        }
        // select
        var pd: DetailPlayer? = null
        // Null or empty episodes hide the selector entirely and tell the player not to show its
        // episode picker.
        if (data.episodes == null || data.episodes?.isEmpty() == true) {
            pd = detailBridge?.detailPlayer
            pd?.showSelectPart = false
            // 电影无集列表族
            binding.tvDetailSelectLabel.visibility = View.GONE
            binding.rvDetailDramas.visibility = View.GONE
        } else {
            // Types 1 and 3 get the "more" button and a season-aware label; type 2 gets the movie
            // label; other types keep whatever label text the layout already has.
            when (data.movieType) {
                1, 3 -> {
                    // 电视剧，综艺的展开集列表
                    binding.llSelectMore.visibility = View.VISIBLE
                    if (data.seasons.isNullOrEmpty()) {
                        binding.tvDetailSelectLabel.text = getString(
                            when(data.movieType) {
                                1 -> {
                                    // 电视剧
                                    R.string.detail_select_tv
                                }

                                else -> {
                                    // 综艺
                                    R.string.detail_select_album
                                }
                            }
                        )
                    } else {
                        // 取当前季
                        val seasons = mutableListOf<MovieResult.SeasonBean>()
                        // Only seasons flagged isCurrent are kept. The seasons[0] lookups below
                        // need at least one such season; with none, indexing throws.
                        data.seasons!!.forEach {
                            if (it.isCurrent == true) {
                                seasons.add(it)
                            }
                        }
                        // One episode uses the format with just the season number; more than one
                        // also passes totalNumber.
                        if (data.episodes!!.size <= 1) {
                            // 单集文本
                            binding.tvDetailSelectLabel.text = String.format(getString(R.string.detail_select_num_title), seasons[0].number)
                        } else {
                            // 多集文本
                            binding.tvDetailSelectLabel.text = String.format(getString(R.string.detail_select_num_title_more), seasons[0].number, data.totalNumber)
                        }
                    }
                }

                2 -> {
                    // 电影的展开集列表
                    binding.tvDetailSelectLabel.text = getString(R.string.detail_select_movie)
                }
            }
            // recycler view
            binding.rvDetailDramas.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvDetailDramas.setItemDecoration(HorizontalItemDecoration(Utils.dp2px(12f).toInt(), Utils.dp2px(3f).toInt()))
            videoAdapter?.movieType = data.movieType
            videoAdapter?.setList(data.episodes?.toMutableList())
            // Tapping an episode marks it selected in the adapter, with the two values after the
            // index set to zero, and asks the host to play that position.
            videoAdapter?.itemClick { _, _, position ->
                videoAdapter?.setEpisode(EpisodeSelectedData(position, 0L, 0))
                detailBridge?.playEpisode(position)
            }
            // 播放器要显示
            detailBridge?.detailPlayer?.showSelectPart = true

            // 默认显示看第一集
            binding.tvDetailSelectLabel.visibility = View.VISIBLE
            binding.rvDetailDramas.visibility = View.VISIBLE
            // A type-2 movie with one episode would show a one-item selector, so the selector and
            // the player picker are hidden again.
            if (data.movieType == 2 && data.episodes!!.size <= 1) {
                // 单集电影不要显示了
                pd = detailBridge?.detailPlayer
                pd?.showSelectPart = false

                binding.tvDetailSelectLabel.visibility = View.GONE
                binding.rvDetailDramas.visibility = View.GONE
            }
        }
        // 播放器权限
        checkAuthorized(
            arguments?.getBoolean(MODULE_STOP_PLAY, false) ?: false,
            arguments?.getBoolean(MODULE_DOWNLOAD_FUNC, false) ?: false)

        binding.rvDetailActors.isNestedScrollingEnabled = false
        binding.rvDetailDramas.isNestedScrollingEnabled = false
    }

    // 相关数据
    private fun setActorsView(actors: MutableList<MovieResult.ActorBean>) {
        if (actors.isNotEmpty()) {
            binding.rvDetailActors.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // A decoration is added each time this runs; whether setItemDecoration replaces an
            // earlier one depends on that extension.
            binding.rvDetailActors.setItemDecoration(HorizontalItemDecoration(Utils.dp2px(12f).toInt(), Utils.dp2px(8f).toInt()))
            val adapter = FilmStarDetailClassificationAdapter(actors)
            binding.rvDetailActors.adapter = adapter
            binding.rvDetailActors.visibility = View.VISIBLE
            adapter.itemClick { _, _, pos ->
                val actor = actors[pos]
                actor.let {
                    CharacterTopicActivity.open(requireContext(), it.id)
                    UMEventUtil.FilmDetailActivityEvent(6, it.isDirector)
                }
            }
        } else {
            binding.rvDetailActors.visibility = View.GONE
        }
    }

    private fun setAdsView() {
        // Only hides the ad for members; for non-members visibility is left to showAds and the
        // layout.
        if (VipHelper.instance.isMember()) {
            maxNativeViewShow = false
            binding.flNativeAd.visibility = View.GONE
        }
    }

    private fun initObserver() {
        // The host receives the raw list before it is converted to CategoryHomeContent for the
        // grid. A null list still yields an adapter with no items, which shows the empty view.
        viewModel.recommendLiveData.observe(this) { list ->
            detailBridge?.onGetRecommends(list)
            val recommend = mutableListOf<CategoryHomeContent>()
            list?.forEach {
                recommend.add(it.toCategoryHomeContent())
            }
            // A new adapter per emission; click handlers read from that adapter's data, so
            // positions always match what is shown.
            val adapter = NormalClassificationAdapter(recommend, R.layout.item_normal_classification_fit)
            binding.rvDetailSimilar.adapter = adapter
            adapter.itemClick { _, _, i ->
                val item = adapter.data[i] as CategoryHomeContent
                // 埋点
                UMEventUtil.FilmDetailActivityEvent(10)
                FilmDetailActivity.open(context, item.redirectId)
            }
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null, false)
            adapter.setEmptyView(emptyView)
        }

        // isAdded picks the label and icon; byUser plays the Lottie animation instead of the
        // static icon, so refreshes from the server do not animate.
        viewModel.libraryLiveData.observe(this) { state ->
            if (state.isAdded) {
                binding.tvDetailFilmList.text = getString(R.string.home_add_library)
                binding.ivDetailFilmListImageView.setImageResource(R.drawable.ic_film_detail_liked)
                if (state.byUser) {
                    binding.lavDetailFilmListAnimationView.visibility = View.VISIBLE
                    binding.ivDetailFilmListImageView.visibility = View.GONE
                    binding.lavDetailFilmListAnimationView.playAnimation()
                } else {
                    binding.lavDetailFilmListAnimationView.visibility = View.GONE
                    binding.ivDetailFilmListImageView.visibility = View.VISIBLE
                }
            } else {
                binding.tvDetailFilmList.text = getString(R.string.home_add_film)
                binding.ivDetailFilmListImageView.setImageResource(R.drawable.ic_film_detail_like)
                binding.lavDetailFilmListAnimationView.visibility = View.GONE
                binding.ivDetailFilmListImageView.visibility = View.VISIBLE
            }
            // 操作成功的库状态
            val intent = Intent().apply {
                putExtra("banner_library_result", state.isAdded)
                putExtra("banner_library_id", viewModel.getMovieId())
            }
            (context as? AppCompatActivity)?.setResult(Activity.RESULT_OK, intent)
        }
        viewModel.likeLiveData.observe(this) { state ->
            val imgId = when (state.isLike) {
                1 -> {
                    R.drawable.ic_detail_dolike
                }

                2 -> {
                    R.drawable.ic_detail_dislike
                }

                else -> {
                    R.drawable.ic_detail_will_like
                }
            }
            binding.ivDetailLikeImageView.setImageResource(imgId)
            if (state.isLike == 1) {
                if (state.byUser) {
                    binding.lavDetailLikeAnimationView.visibility = View.VISIBLE
                    binding.ivDetailLikeImageView.visibility = View.GONE
                    binding.lavDetailLikeAnimationView.playAnimation()
                } else {
                    binding.lavDetailLikeAnimationView.visibility = View.GONE
                    binding.ivDetailLikeImageView.visibility = View.VISIBLE
                }
            } else {
                binding.lavDetailLikeAnimationView.visibility = View.GONE
                binding.ivDetailLikeImageView.visibility = View.VISIBLE
            }
        }
        viewModel.actorsLiveData.observe(this) { actorData ->
            setActorsView(actorData.toMutableList())
        }
        // After any login with a positive value, library and like state are re-fetched for the
        // stored id and the ad is hidden if the user is now a member.
        LiveDataBus.getInstance().with("login_success", Int::class.java).observe(this) { login ->
            if (login > 0) {
                val movieId = viewModel.getMovieId()
                viewModel.getFilmLibraryState(movieId)
                viewModel.getLikeState(movieId)
                setAdsView()
            }
        }
        // State 2 on this channel opens the share dialog from outside this fragment; state 1 on
        // the same channel closes it, handled in clickShare.
        LiveEventBus.get<FilmDetailShareEvent>("film_detail_share_dialog").observe(this) { data ->
            if (data.state == 2) {
                clickShare()
            }
        }

        // The ad is created only when the view model reports true; false emissions are ignored.
        viewModel.nativeViewLiveData.observe(this) {
            if (it) {
                showAds()
            }
        }
    }

    private fun initListener() {
        click(binding.llDetailShareGroup) {
            clickShare()
        }

        click(binding.llDetailDownloadGroup) {
            // API 32 and below request storage read and write; API 33 and above request media and
            // notification permissions instead, since the storage pair is limited to maxSdkVersion
            // 32.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                clickDownloadWithPermissionCheck()
            } else {
                LogUtils.info("下载-11111111---------------")
                clickDownload33WithPermissionCheck()
            }
        }

        click(binding.llSelectMore) {
            // isTv is true only for movieType 3. The cast to MutableList yields null for any other
            // list type, and the click then does nothing.
            val isTv = movie?.movieType == 3
            val episodes = movie?.episodes as? MutableList<MovieResult.EpisodeBean>
            if (episodes == null) {
                // 有问题数据
                return@click
            }
            // Picking an episode in the bottom sheet only forwards the position to the host; the
            // episode row here is updated later through refreshEpisode.
            BottomSelectEpisodesFragment.newInstance().show(childFragmentManager, episodes, isTv, movie?.title, movie?.updateDescription, object : BottomSelectEpisodesFragment.BottomEpisodesDownloadListener{
                override fun select(
                    videoBean: MovieResult.VideoBean,
                    episodeBean: MovieResult.EpisodeBean,
                    position: Int,
                ) {
                    detailBridge?.playEpisode(position)
                }
            })
        }

        click(binding.llDetailFilmListGroup) {
            // Logged-in users act directly; otherwise clickLibrary and clickLike run the action
            // through viewModel.oneKeyLogin.
            if (viewModel.isLogin()) {
                viewModel.selectLibState(it.context)
            } else {
                clickLibrary()
            }
        }

        click(binding.llDetailLikeGroup) {
            if (viewModel.isLogin()) {
                showLikeWindow(it.context)
            } else {
                clickLike()
            }
        }
    }

    private fun showAds() {
        LogUtils.debug("showAds=====" + maxNativeView)
        // The ad view is created at most once per fragment view.
        if (maxNativeView != null) {
            return
        }
        // Registered against viewLifecycleOwner, so it ends with the view. Bottom-ad visibility is
        // counted and reported (code 2) only after the ad has actually shown.
        LiveEventBus.get<FilmDetailBottomAdsEvent>("film_detail_bottom_ads")
            .observe(viewLifecycleOwner) {
                if (it.isShow && maxNativeViewShow) {
                    LogUtils.debug("nsvScrollView====showAds===" + it.isShow)
                    UMEventUtil.adsEvent(1)
                    activity?.let { act ->
                        viewModel.reportUser(2, act)
                    }
                }
            }

        // Assigned before creation, so a second true from nativeViewLiveData returns early even if
        // the ad is still loading.
        maxNativeView = MaxNativeManualView()
        activity?.let { fragmentActivity ->
            maxNativeView?.let { v ->
                v.createNativeAd(
                    fragmentActivity,
                    binding.flNativeAd,
                    "film_detail_bottom_ads",
                    object : MaxNativeManualView.MaxNativeListener {
                        override fun click() {
                            // An ad click logs adsEvent(2) and reports code 1, where visibility
                            // used adsEvent(1) and code 2.
                            UMEventUtil.adsEvent(2)

                            activity?.let { act ->
                                viewModel.reportUser(1, act)
                            }
                        }

                        override fun show() {
                            maxNativeViewShow = true
                        }

                    }
                )
            }
        }
    }

    // 显示点赞选择弹窗
    private fun showLikeWindow(context: Context) {
        // The function row is made invisible while the window is open, and each listener path
        // (positive, counter, cancel) makes it visible again.
        val window = LikeSelectPopWindow(requireContext())
        val location = IntArray(2)
        // 获取与屏幕的绝对位置
        binding.llDetailLikeGroup.getLocationOnScreen(location)
        val width = (120 * context.resources.displayMetrics.density).toInt()
        // x centres the 120dp window over the like group. At density 3 the window is 360px; a
        // 240px group at x=100 gives 100 - (360-240)/2 = 40. y is the group's top minus
        // StatusBarUtils.getStatusBarHeight(context) and a further 44dp.
        window.showAtPosition( binding.llDetailLikeGroup,
            location[0] - (width - binding.llDetailLikeGroup.width) / 2,
            location[1] - StatusBarUtils.getStatusBarHeight(context) - (44 * context.resources.displayMetrics.density).toInt()
        )
        hideFunctions()

        window.listener = object : LikeSelectPopWindow.Listener {
            override fun onPositive() {
                // show when click window item
                showFunctions()
                // The current like state is sent with the choice, 1 for recommend and 2 for warn;
                // with no state loaded yet nothing is sent.
                viewModel.likeLiveData.value?.let {
                    // 推荐
                    viewModel.likeClick(context, it.isLike, 1)
                }
            }

            override fun onCounter() {
                showFunctions()
                // 警示
                viewModel.likeLiveData.value?.let {
                    viewModel.likeClick(context, it.isLike, 2)
                }
            }

            override fun onCancel() {
                // dismiss and click recovery
                showFunctions()
            }
        }
    }

    // 下载
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 32)
    fun clickDownload() {
        // 埋点
        UMEventUtil.FilmDetailActivityEvent(5)
        activity?.let {
            viewModel.oneKeyLogin(it) {
                detailBridge?.selectDownload()
            }
        }
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationalePermission(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(childFragmentManager, getString(R.string.permission_tip10),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            btnConfirmText = getString(R.string.permission_show)
        )
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun onPermissionDenied() {
        if (viewModel.isLogin()) {
            toast(getString(R.string.permission_denied))
        } else {
            LoginModelModel.instance.oneKeyLogin(requireActivity())
        }
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun onPermissionNeverAskAgain() {
        CommonDialogFragment.newInstance().show(childFragmentManager, getString(R.string.permission_tip10),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel.isLogin()) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        LoginModelModel.instance.oneKeyLogin(requireActivity())
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", AppUtils.appPackageName(requireActivity()), null)
                    localIntent.data = uri
                    startActivity(localIntent)
                }
            },
            btnConfirmText = getString(R.string.permission_setting)
        )
    }


    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS
    )
    /**
     * Same flow as clickDownload for API 33 and above, guarded by the media and notification
     * permissions.
     */
    fun clickDownload33() {
        LogUtils.info("下载----------------")
        // 埋点
        UMEventUtil.FilmDetailActivityEvent(5)
        activity?.let {
            viewModel.oneKeyLogin(it) {
                detailBridge?.selectDownload()
            }
        }
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS
    )
    /**
     * Same proceed/cancel dialog as the storage variant, for the API 33 permission set.
     */
    fun showRationalePermission33(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(childFragmentManager, getString(R.string.permission_tip10),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            btnConfirmText = getString(R.string.permission_show)
        )
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS

    )
    /**
     * Toast for logged-in users, login prompt otherwise, as in the storage variant.
     */
    fun onPermissionDenied33() {
        if (viewModel.isLogin()) {
            toast(getString(R.string.permission_denied))
        } else {
            LoginModelModel.instance.oneKeyLogin(requireActivity())
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS
    )
    /**
     * Offers the app settings page, as in the storage variant, for the API 33 permission set.
     */
    fun onPermissionNeverAskAgain33() {
        CommonDialogFragment.newInstance().show(childFragmentManager, getString(R.string.permission_tip10),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel.isLogin()) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        LoginModelModel.instance.oneKeyLogin(requireActivity())
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", AppUtils.appPackageName(requireActivity()), null)
                    localIntent.data = uri
                    startActivity(localIntent)
                }
            },
            btnConfirmText = getString(R.string.permission_setting)
        )
    }

    // library
    fun clickLibrary() {
        // Runs selectLibStateLogin through viewModel.oneKeyLogin, passing the activity to it.
        activity?.let {
            viewModel.oneKeyLogin(it) {
                viewModel.selectLibStateLogin(it)
            }
        }
    }

    // 点赞
    fun clickLike() {
        // Opens the like window through viewModel.oneKeyLogin, so the window needs the view to
        // still exist when that callback runs.
        activity?.let {
            viewModel.oneKeyLogin(it) {
                showLikeWindow(requireContext())
            }
        }
    }

    // 分享
    fun clickShare() {
        // 埋点
        UMEventUtil.FilmDetailActivityEvent(4)
        // Nothing is shown when no movie is loaded; the share click is still logged as event 4
        // before that check.
        val shareDialogFragment = ShareFragment.newInstance()

        movie?.let {
            // The last argument, 3, and the movie id are passed to ShareFragment with the cover,
            // title and introduction.
            shareDialogFragment.show(childFragmentManager, it.coverVerticalImage, it.title, it.briefIntroduction, viewModel.getMovieId(), 3)
            shareDialogFragment.setOnItemClickListener(object : ShareFragment.OnItemClickListener {
                override fun clickItem(itemType: Int) {
                    // Item type 4 opens the report page for logged-in users and closes the dialog;
                    // otherwise it starts login and leaves the dialog open.
                    if (itemType == 4) {
                        // Report
                        if (!viewModel.isLogin()) {
                            clickReport()
                            return
                        }
                        ReportActivity.open(requireContext(), 1, viewModel.getMovieId())
                        shareDialogFragment.dismiss()
                    }
                }
            })
            // 回调
            shareDialogFragment.setOnShareListener(object : ShareFragment.OnShareClickListener {
                override fun shareSuccess() {
                    activity
                }
            })
            // The share report is sent when the dialog opens, not on share success.
            viewModel.reportFilmShare()
            // 关闭主页分享弹窗
            LiveEventBus.get<FilmDetailShareEvent>("film_detail_share_dialog")
                .observe(shareDialogFragment) { msg ->
                if (msg.state == 1 && shareDialogFragment.dialog != null && shareDialogFragment.dialog!!.isShowing) {
                    shareDialogFragment.dismiss()
                }
            }
        }
    }

    private fun hideFunctions() {
        // INVISIBLE rather than GONE keeps the row's space, so the like window's anchor does not
        // move while it is open.
        binding.clFunctions.visibility = View.INVISIBLE
    }

    private fun showFunctions() {
        binding.clFunctions.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: a host that does not implement DetailBridge leaves this null instead of
        // throwing.
        detailBridge = activity as? DetailBridge
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments give the key first; a saved state, when present, overrides it.
        arguments?.let {
            dataKey = it.getString(DATA_KEY)
        }

        if (null != savedInstanceState) {
            dataKey = savedInstanceState.getString(DATA_KEY)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { SoftKeyBoardUtil.closeKeyboard(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Re-reads the key from arguments before saving, so the saved value matches the arguments
        // when they exist.
        arguments?.let {
            dataKey = it.getString(DATA_KEY)
        }
        outState.putString(DATA_KEY, dataKey)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Destroys the ad and resets both fields, so showAds can build a new ad for the next view.
        if (null != maxNativeView) {
            maxNativeView?.destroyView()
        }
        maxNativeView = null
        maxNativeViewShow = false
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that no bridge call reaches an activity this fragment has left.
        detailBridge = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The second call goes to the PermissionsDispatcher-generated extension, which runs the
        // matching @NeedsPermission, denied or never-ask method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Contract the host activity implements: start a download, play an episode (index optional),
     * receive the recommendation list, and expose its player so this fragment can toggle
     * showSelectPart.
     */
    interface DetailBridge {
        fun selectDownload()
        // 播放
        fun playEpisode(index: Int? = null)
        fun onGetRecommends(recommends: ArrayList<MovieResult.MovieBean>?)

        val detailPlayer: DetailPlayer
    }

    /**
     * Writes the flags into arguments so initView re-applies them after a rebuild, then applies
     * them now. With no arguments bundle, they are applied only this once.
     */
    fun putAuthor(moduleStopPlay: Boolean, moduleDownloadFunc: Boolean) {
        arguments?.let {
            it.putBoolean(MODULE_STOP_PLAY, moduleStopPlay)
            it.putBoolean(MODULE_DOWNLOAD_FUNC, moduleDownloadFunc)
        }
        checkAuthorized(moduleStopPlay, moduleDownloadFunc)
    }

    /**
     * Acts only while the fragment is added. stopPlay hides the whole episode selector and
     * download button, downloadFunc only the download button; any exception here is printed and
     * ignored.
     */
    private fun checkAuthorized(stopPlay: Boolean, downloadFunc: Boolean) {
        if (isAdded) {
            try {
                if (stopPlay) {
                    binding.tvDetailSelectLabel.visibility = View.GONE
                    binding.llSelectMore.visibility = View.GONE
                    binding.rvDetailDramas.visibility = View.GONE
                    binding.llDetailDownloadGroup.visibility = View.GONE
                }

                if (downloadFunc) {
                    binding.llDetailDownloadGroup.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks the episode in the adapter, then scrolls the row to it unless the adapter already
     * reports the same index. With no adapter, currentIndex stays null and it always scrolls:
     * index 5 against an adapter index of 2 scrolls to 5.
     */
    fun refreshEpisode(episodeData: EpisodeSelectedData) {
        if (isAdded) {
            videoAdapter?.setEpisode(episodeData)
            var isVisible = false
            var currentIndex: Int? = null
            var selectedIndex: Int? = null
            if (videoAdapter != null) {
                currentIndex = videoAdapter!!.getEpisodeIndex()
                selectedIndex = episodeData.index
            }
            if (currentIndex != null && currentIndex == selectedIndex) {
                isVisible = true
            }
            if (!isVisible) {
                binding.rvDetailDramas.scrollToPosition(episodeData.index)
            }
        }
    }

    fun clickReport() {
        // Report needs login, so this starts one-key login. requireContext() is cast to Activity,
        // which holds only while the fragment is attached to an activity.
        LoginModelModel.instance.oneKeyLogin(requireContext() as Activity)
    }
}

package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.svideo.common.utils.FastClickUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomEpisodesDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomFilmDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomFilmLanguageDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FilmScoreFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.filmrank.FilmRankActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.utils.net.NetworkChangeListenHelper
import marker.ActivityMarker

/**
 * Film detail screen. On top of the player, it hosts the download sheets, audio track picker,
 * score dialog, honor rank link and report dialog.
 */
@ActivityMarker
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
        DetailNavSimilarFragment.DetailBridge,
        ReportVideoFragmentDialogListener {

    private var bottomDownloadDialogFragment: BottomSheetDialogFragment? = null
    private var filmScoreFragment: FilmScoreFragment? = null
    private var networkChangeListenHelper: NetworkChangeListenHelper? = null
    private var networkChangeListener: NetworkChangeListenHelper.NetworkChangeListener? = null
    private var akuNetworkCallback: NetworkChangeListenHelper.NetworkCallback? = null
    private var selectAudioDialogFragment: SelectAudioDialogFragment? = null


    private fun downLogic(type: Int, episodeBeanList: List<MovieResult.EpisodeBean>) {
        // 0 opens a film sheet (language or plain), 1 an episode sheet. Any other value shows
        // nothing.
        when (type) {
            0 -> {
                if (viewModel.moreLanguageFilm) {
                    // Only the newest sheet is kept in this field; the earlier reference is
                    // overwritten.
                    bottomDownloadDialogFragment =
                            BottomFilmLanguageDownloadFragment.newInstance(viewModel.mTimePair.second)
                                    .also {
                                        it.show(
                                                supportFragmentManager,
                                                episodeBeanList,
                                                object :
                                                        BottomFilmLanguageDownloadFragment.BottomFilmDownloadListener {
                                                    override fun download(
                                                        videoBean: MovieResult.VideoBean,
                                                        episodeBean: MovieResult.EpisodeBean,
                                                        containerLayout: FrameLayout?,
                                                        avatar: ImageView,
                                                        imgDownload: ImageView
                                                    ) {
                                                        // Episodes with state 2 and taps inside the
                                                        // fast-click window are dropped before any audio
                                                        // dialog or ad check.
                                                        if (episodeBean.state == 2) return
                                                        //避免快速点击
                                                        if (FastClickUtil.isFastClick()) return
                                                        // Multi-language films go through the episode
                                                        // download path, not downloadFilmSelectAudio, so
                                                        // they share the episode ad check and the stored
                                                        // track.
                                                        downloadEpisodesSelectAudio(
                                                            videoBean,
                                                            containerLayout!!,
                                                            avatar,
                                                            imgDownload,
                                                            episodeBean
                                                        )
                                                    }
                                                })
                                    }
                } else {
                    bottomDownloadDialogFragment =
                            BottomFilmDownloadFragment.newInstance(viewModel.mTimePair.second).also {
                                it.show(
                                        supportFragmentManager,
                                        episodeBeanList,
                                        object : BottomFilmDownloadFragment.BottomFilmDownloadListener {
                                            override fun download(
                                                videoBean: MovieResult.VideoBean,
                                                containerLayout: FrameLayout?,
                                                avatar: ImageView,
                                                imgDownload: ImageView,
                                                episodeBean: MovieResult.EpisodeBean
                                            ) {
                                                // Unlike the other two sheets, this listener has no
                                                // state or fast-click check and passes a nullable
                                                // container on.
                                                downloadFilmSelectAudio(
                                                    this@FilmDetailActivity,
                                                    videoBean,
                                                    containerLayout,
                                                    avatar,
                                                    imgDownload,
                                                    episodeBean
                                                )
                                            }

                                        })
                            }
                }

            }

            1 -> {
                bottomDownloadDialogFragment =
                        BottomEpisodesDownloadFragment.newInstance(viewModel.mTimePair.second)
                                .also {
                                    it.show(
                                            supportFragmentManager,
                                            episodeBeanList,
                                            (viewModel.movie?.movieType == 3),
                                            viewModel.movie?.title,
                                            object :
                                                    BottomEpisodesDownloadFragment.BottomEpisodesDownloadListener {
                                                override fun download(
                                                    videoBean: MovieResult.VideoBean,
                                                    episodeBean: MovieResult.EpisodeBean,
                                                    containerLayout: FrameLayout,
                                                    avatar: ImageView,
                                                    imgDownload: ImageView
                                                ) {
                                                    if (episodeBean.state == 2) return
                                                    //避免快速点击
                                                    if (FastClickUtil.isFastClick()) return
                                                    downloadEpisodesSelectAudio(
                                                        videoBean,
                                                        containerLayout,
                                                        avatar,
                                                        imgDownload,
                                                        episodeBean
                                                    )
                                                }

                                            })
                                }
            }

        }


    }

    /**
     * Picks an audio track, if the episode has any, before handing the download to the episode ad
     * check.
     */
    private fun downloadEpisodesSelectAudio(
        videoBean: MovieResult.VideoBean,
        flContainer: FrameLayout,
        pbProgress: ImageView,
        iv: ImageView,
        episodeBean: MovieResult.EpisodeBean
    ) {
        // While mTempHasSelectedDown is set, taps are ignored: no audio dialog opens and no ad
        // check runs.
        if (viewModel.mTempHasSelectedDown) return
        val trackList = episodeBean.tracks
        // Null and empty track lists are treated alike: the download goes ahead with a null track
        // and no dialog.
        if (trackList != null && trackList.isNotEmpty()) {
            // Once a track has been stored, it is reused for every later episode without asking
            // again. The stored videoBeanSelect wins over the tapped videoBean when present.
            if (viewModel.selectAudio != null && viewModel.selectAudio?.selectTrack != null) {
                viewModel.checkEpisodesIfNeedShowAd(
                    this,
                    viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                    episodeBean,
                    flContainer,
                    pbProgress,
                    iv,
                    viewModel.selectAudio!!.selectTrack!!
                )
            } else {
                // Reached only when no track is stored yet.
                selectAudioDialogFragment = SelectAudioDialogFragment.newInstance(
                    trackList,
                    viewModel.getMovieId(),
                    episodeBean.id ?: 0,
                    videoBean
                )
                selectAudioDialogFragment?.setViewModel(viewModel)
                selectAudioDialogFragment?.show(
                    supportFragmentManager,
                    "SelectAudioDialogFragment"
                )
                selectAudioDialogFragment?.setOnSelectListener(object : SelectAudioDialogFragment.OnSelectListener {
                    override fun select(
                        selected: Boolean,
                        selectTrack: MovieResult.Track,
                        videoBeanSelect: MovieResult.VideoBean?
                    ) {
                        // The choice is stored only when selected is true. Otherwise it applies to
                        // this one download, and the dialog opens again on the next tap.
                        if (selected) viewModel.selectAudio = MovieResult.SelectAudio(selectTrack, videoBeanSelect)
                        viewModel.checkEpisodesIfNeedShowAd(
                            this@FilmDetailActivity,
                            videoBeanSelect ?: videoBean,
                            episodeBean,
                            flContainer,
                            pbProgress,
                            iv,
                            selectTrack
                        )
                    }
                })
            }
        } else {
            viewModel.checkEpisodesIfNeedShowAd(
                this,
                viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                episodeBean,
                flContainer,
                pbProgress,
                iv,
                null
            )
        }
    }

    /**
     * Film counterpart of downloadEpisodesSelectAudio. The result goes to checkMovieIfNeedShowAd,
     * with the given activity as context.
     */
    private fun downloadFilmSelectAudio(
        activity: FilmDetailActivity,
        videoBean: MovieResult.VideoBean,
        flContainer: FrameLayout?,
        pbProgress: ImageView,
        iv: ImageView,
        episodeBean: MovieResult.EpisodeBean
    ) {
        // Same gate as the episode path, so a pending selection blocks both film and episode
        // downloads.
        if (viewModel.mTempHasSelectedDown) return
        val trackList = episodeBean.tracks
        if (trackList != null && trackList.isNotEmpty()) {
            // A track stored from an earlier episode or film download is reused here too, since
            // both paths read the same viewModel.selectAudio.
            if (viewModel.selectAudio != null && viewModel.selectAudio?.selectTrack != null) {
                viewModel.checkMovieIfNeedShowAd(
                    activity,
                    viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                    flContainer,
                    pbProgress,
                    iv,
                    viewModel.selectAudio!!.selectTrack!!
                )
            } else {
                // Reached only when no track is stored yet.
                selectAudioDialogFragment = SelectAudioDialogFragment.newInstance(
                    trackList,
                    viewModel.getMovieId(),
                    episodeBean.id ?: 0,
                    videoBean
                )
                selectAudioDialogFragment?.setViewModel(viewModel)
                selectAudioDialogFragment?.show(
                    supportFragmentManager,
                    "SelectAudioDialogFragment"
                )
                selectAudioDialogFragment?.setOnSelectListener(object : SelectAudioDialogFragment.OnSelectListener {
                    override fun select(
                        selected: Boolean,
                        selectTrack: MovieResult.Track,
                        videoBeanSelect: MovieResult.VideoBean?
                    ) {
                        if (selected) viewModel.selectAudio = MovieResult.SelectAudio(selectTrack, videoBeanSelect)
                        viewModel.checkMovieIfNeedShowAd(
                            activity,
                            videoBeanSelect ?: videoBean,
                            flContainer,
                            pbProgress,
                            iv,
                            selectTrack
                        )
                    }
                })
            }
        } else {
            // Unlike the episode path, the tapped videoBean is passed as is here, without looking
            // at any stored videoBeanSelect.
            viewModel.checkMovieIfNeedShowAd(
                activity,
                videoBean,
                flContainer,
                pbProgress,
                iv,
                null
            )
        }
    }


    /**
     * Also registers the network listener, so it must run before netState is read.
     */
    private fun initListener() {
        click(binding.ivEditCommentBtn) {
            clickComment()
        }

        click(binding.tvDetailHonorTag) {
            if (viewModel.movie != null && viewModel.movie?.honorTag != null) {
                val honorTag = viewModel.movie?.honorTag
                // Nothing opens when the honor tag has no id.
                honorTag?.id?.toLong()?.let {
                    var leaderTitle = honorTag.tagRankDescription
                    // Without a rank description, the title is built from the leaderboard string
                    // with the tag name filled in.
                    if (leaderTitle == null) {
                        leaderTitle =
                                getString(R.string.movie_leader_board).format(honorTag.name)
                    }
                    FilmRankActivity.open(
                        this,
                        it,
                        leaderTitle,
                        viewModel.movie?.movieType!!
                    )
                    UMEventUtil.FilmDetailActivityEvent(17)
                }
            }
        }
        click(binding.llDetailScoreContainer) {
            // Created once and reused, so the movie id is the one read on the first tap.
            if (filmScoreFragment == null) {
                filmScoreFragment = FilmScoreFragment.newInstance(viewModel.getMovieId())
            }
            filmScoreFragment?.show(supportFragmentManager, "filmScoreFragment")
            UMEventUtil.FilmDetailActivityEvent(15)
        }

        networkChangeListenHelper = NetworkChangeListenHelper()
        networkChangeListener = object : NetworkChangeListenHelper.NetworkChangeListener {
            // Plain availability changes are not used on this screen.
            override fun onNetworkChange(isNetworkAvailable: Boolean) {
            }

            // netState keeps only the Wi-Fi flag, so it is false on mobile data and when offline;
            // isPhone is not used.
            override fun onNetworkChange(isWifi: Boolean, isPhone: Boolean) {

                LogUtils.log("netState===isWifi===" + isWifi)
                viewModel.netState = isWifi
            }
        }
        // The callback is created from the helper instance and registered with the listener on
        // that same helper.
        akuNetworkCallback = networkChangeListenHelper?.NetworkCallback()
        networkChangeListenHelper?.register(networkChangeListener, akuNetworkCallback)


        // Both report buttons open the same dialog.
        binding.filmReport.setOnClickListener {
            this.showReportVideoFragmentDialog()
        }
        binding.filmReport1.setOnClickListener {
            this.showReportVideoFragmentDialog()
        }

    }


}

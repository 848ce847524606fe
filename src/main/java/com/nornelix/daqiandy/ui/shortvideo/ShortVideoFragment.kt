/*
 * Shows a paged feed in which a vertical RecyclerView snaps to one clip per page. When scrolling
 * settles, the fully visible row becomes currentPosition, and one shared JzvdStd player is moved
 * into that row's container. A fresh list from the view model resets the position and starts the
 * first visible clip, and later pages are appended. Like, dislike and follow results change the
 * current item in place.
 */
package com.nornelix.daqiandy.ui.shortvideo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VideoDataBean
import com.nornelix.daqiandy.databinding.FragmentShortVideoBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ui.report.ReportActivity
import com.nornelix.daqiandy.widgets.player.JZMediaExo

/**
 * Tab 0 for auditor accounts: a full-screen feed of short videos, one per page. The clip on screen
 * plays, is reported as exposed and, past 90 %, as finished.
 */
class ShortVideoFragment : BaseMvvmFragment<FragmentShortVideoBinding, ShortVideoViewModel>() {

    override val viewModel: ShortVideoViewModel by viewModels()

    /**
     * Index of the row that owns the player. The value -1 means no row owns it; it also stops
     * progress reports and makes the next playCurrent accept any row.
     */
    private var currentPosition = -1
    /**
     * A single player reused across rows; it is assigned in initData before initObserver registers
     * anything that can call startPlayer.
     */
    private lateinit var player: JzvdStd

    /**
     * Rows bind from nullable fields with fallbacks: counts show 0 when missing, and flags are
     * compared with 1, so null or any other value counts as off.
     */
    private val adapter = object : BaseQuickAdapter<VideoDataBean, BaseViewHolder>(R.layout.item_short_video) {
        init {
            addChildClickViewIds(R.id.tvAttention, R.id.tvLike, R.id.tvDislike, R.id.tvShare, R.id.tvReport, R.id.tvFilm, R.id.tvUserName)
        }

        override fun convert(holder: BaseViewHolder, item: VideoDataBean) {
            holder.getView<ImageView>(R.id.ivCover).loadCommonNet(context, item.videoInfo?.coverUrl, null)
            holder.setText(R.id.tvUserName, item.user?.nickName?.let { "@$it" })
            holder.setText(R.id.tvDesc, item.videoInfo?.desc)
            holder.setText(R.id.tvLike, (item.videoInfo?.likes ?: 0).toString())
            holder.getView<View>(R.id.tvLike).isSelected = item.videoInfo?.isLike == 1
            holder.getView<View>(R.id.tvDislike).isSelected = item.videoInfo?.disLike == 1
            holder.setText(R.id.tvShare, (item.videoInfo?.shareCount ?: 0).toString())
            holder.setGone(R.id.tvAttention, item.user?.watched == 1)
            holder.setText(R.id.tvFilm, item.movieInfo?.mtitle)
            holder.setGone(R.id.tvFilm, item.movieInfo?.mid == null)
        }
    }

    override fun initData() {
        player = object : JzvdStd(requireContext()) {
            override fun onProgress(progress: Int, position: Long, duration: Long) {
                super.onProgress(progress, position, duration)
                // Progress is reported only while a row owns the player.
                if (currentPosition >= 0) viewModel.playFinish(requireActivity(), progress, currentPosition, adapter.data)
            }
        }
        binding.rlvShortVideo.layoutManager = LinearLayoutManager(context)
        // The snap helper makes each fling stop with one row filling the screen, so
        // findFirstCompletelyVisibleItemPosition in playCurrent returns that row.
        PagerSnapHelper().attachToRecyclerView(binding.rlvShortVideo)
        binding.rlvShortVideo.adapter = adapter
        binding.rlvShortVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Playback starts only in the idle state, so a drag through several rows starts
                // one clip rather than one for each row passed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) playCurrent()
            }
        })
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh(requireContext()) }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore(requireContext()) }
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            when (view.id) {
                R.id.tvAttention -> viewModel.clickAttention(activity, bean)
                R.id.tvLike -> viewModel.clickLike(activity, bean)
                R.id.tvDislike -> viewModel.clickDisLike(activity, bean)
                R.id.tvFilm -> viewModel.film(requireContext(), bean)
                R.id.tvUserName -> viewModel.goPersonal(requireContext(), bean)
                R.id.tvReport -> ReportActivity.open(requireContext(), ReportActivity.TYPE_SHORT, bean.videoInfo?.vid)
                R.id.tvShare -> {
                    viewModel.shareClick(requireContext(), bean)
                    // The share text is the description and the clip address on separate lines,
                    // leaving out whichever is null; for example, desc "hi" with no URL gives just
                    // "hi".
                    val text = listOfNotNull(bean.videoInfo?.desc, bean.videoInfo?.videoUrl).joinToString("\n")
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text), null))
                }
            }
        }
        initObserver()
        viewModel.getShortVideoData(requireContext())
    }

    private fun initObserver() {
        viewModel.localDataLiveData.observe(this) {
            // Copies the list, so the adapter keeps its own list instead of the object the view
            // model posted.
            adapter.setList(it.toList())
            // The reset keeps playCurrent from skipping row 0 as already playing. Posting waits
            // until the RecyclerView has laid out the new rows; before that, no row is completely
            // visible.
            currentPosition = -1
            binding.rlvShortVideo.post { playCurrent() }
        }
        viewModel.localMoreDataLiveData.observe(this) { adapter.addData(it) }
        viewModel.refreshAndMoreLiveData.observe(this) {
            it[RefreshAndMore.STATE_REFRESH.name]?.let { ok -> binding.refreshLayout.finishRefresh(ok) }
            it[RefreshAndMore.STATE_MORE.name]?.let { ok -> binding.refreshLayout.finishLoadMore(ok) }
        }
        // A URL answer for a row the user has already left is dropped, because its position no
        // longer equals currentPosition.
        viewModel.updateUrlLiveData.observe(this) { if (it.position == currentPosition) startPlayer(it) }
        viewModel.likeLiveData.observe(this) { like ->
            current()?.videoInfo?.let {
                // The count changes locally instead of being reloaded: a like on 10 gives 11, an
                // unlike gives 9, and a missing count counts as 0.
                it.likes = (it.likes ?: 0) + if (like) 1 else -1
                it.isLike = if (like) 1 else 0
            }
            adapter.notifyItemChanged(currentPosition)
        }
        viewModel.dislikeLiveData.observe(this) { dislike ->
            current()?.videoInfo?.disLike = if (dislike) 1 else 0
            adapter.notifyItemChanged(currentPosition)
        }
        viewModel.attentionLiveData.observe(this) { followed ->
            current()?.user?.watched = if (followed) 1 else 0
            adapter.notifyItemChanged(currentPosition)
        }
    }

    private fun current() = adapter.data.getOrNull(currentPosition)

    private fun playCurrent() {
        val position = (binding.rlvShortVideo.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Returns early when nothing is fully visible (-1), when the row already owns the player,
        // or when the index lies past the data.
        if (position < 0 || position == currentPosition || position >= adapter.data.size) return
        currentPosition = position
        // The view model is told about the new position before playback, whether or not the URL is
        // known yet.
        viewModel.playPosition(position, adapter.data, requireActivity())
        val bean = adapter.data[position]
        // A clip without its address asks for it first; the answer comes back through updateUrlLiveData.
        if (bean.videoInfo?.videoUrl.isNullOrEmpty()) {
            viewModel.updateShortVideoUrl(requireActivity(), position, adapter.data)
        } else {
            startPlayer(bean)
        }
    }

    private fun startPlayer(bean: VideoDataBean) {
        // If the row's view is not bound, for example after it scrolled off, nothing plays.
        val container = adapter.getViewByPosition(currentPosition, R.id.flPlayer) as? FrameLayout ?: return
        (player.parent as? ViewGroup)?.removeView(player)
        container.addView(player, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        player.setUp(bean.videoInfo?.videoUrl, bean.videoInfo?.desc ?: "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
        player.startVideo()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops and releases playback once the feed's views are gone.
        Jzvd.releaseAllVideos()
    }
}

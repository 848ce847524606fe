/*
 * Builds the screen's SportVideo from the intent, or a bare SportVideo(id) when none was passed.
 * It then asks the view model for the video detail and the play url by id. The detail fragment is
 * added when the first detail arrives, while the comment fragment is added at once. The two tabs
 * switch between their containers. Player progress is forwarded to viewModel.playing.
 */
package com.nornelix.daqiandy.ui.sportvideo

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import cn.jzvd.Jzvd
import com.nornelix.daqiandy.ui.filmdetail.helper.SimplePlayerMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.databinding.ActivitySportVideoBinding
import com.nornelix.daqiandy.ui.sportvideo.frg.SportVideoCommentFragment
import com.nornelix.daqiandy.ui.sportvideo.frg.SportVideoMainFragment
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.NormalPlayer

/**
 * One sport video: the player on top, its detail (like, share, related and popular videos) or its
 * comments below.
 * Opened with the video itself, or with only its id (banners, messages).
 */
class SportVideoActivity : SimplePlayerMvvmActivity<ActivitySportVideoBinding, SportVideoViewModel>() {

    companion object {
        fun open(context: Context, video: SportVideo?, id: Long? = null, isDetail: Boolean = false) {
            context.startActivity(Intent(context, SportVideoActivity::class.java).apply {
                putExtra("video", video)
                // The id is chosen in this order: the explicit id, then the video's id, then 0.
                putExtra("id", id ?: video?.id ?: 0L)
                putExtra("isDetail", isDetail)
            })
        }
    }

    override val viewModel: SportVideoViewModel by viewModels()

    override fun initData() {
        val id = intent.getLongExtra("id", 0L)
        // When no serialized video was passed, a SportVideo holding only the id is used, so the
        // title shown below may be null until the detail is loaded.
        viewModel.video = intent.getSerializableExtra("video") as SportVideo? ?: SportVideo(id = id)
        binding.title.llBack.click { onBackPressed() }
        binding.title.tvTitle.text = viewModel.video.title

        binding.dpPlayer.jzVideoListener = object : NormalPlayer.JzVideoListener {
            // Reports the play, and the watch once past 70 %.
            override fun onProgressChanged(progress: Int, position: Int, duration: Int) = viewModel.playing(position, duration)
        }
        viewModel.detailsLiveData.observe(this) {
            // The fragment is added only while the container is empty, so later detail emissions,
            // or a fragment restored after recreation, are not replaced.
            if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, SportVideoMainFragment.newInstance(id, viewModel.video, it))
                    .commitAllowingStateLoss()
            }
        }
        // The comment fragment is replaced on every initData, using the same id as the detail
        // request.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_comment, SportVideoCommentFragment.newInstance(id)).commitAllowingStateLoss()
        binding.tvDetail.click { showComments(false) }
        binding.tvComment.click { showComments(true) }
        viewModel.commentCountLiveData.observe(this) {
            // The label is built from viewModel.commentCount, not from the emitted value.
            binding.tvComment.text = getString(R.string.sport_video_comment) + viewModel.commentCount
        }
        viewModel.urlLiveData.observe(this) { list ->
            list.firstOrNull { !it.url.isNullOrEmpty() }?.let {
                binding.dpPlayer.setUp(it.url, viewModel.video.title ?: "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
                binding.dpPlayer.startVideo()
            }
        }
        // The isDetail flag from open() is passed on unchanged, with false when it is absent.
        viewModel.getVideoDetail(id, intent.getBooleanExtra("isDetail", false))
        viewModel.getUrl(id)
    }

    private fun showComments(show: Boolean) {
        // Exactly one of the two containers is visible, and the visible tab's label gets the
        // selected color.
        binding.flComment.visibility = if (show) View.VISIBLE else View.GONE
        binding.flContent.visibility = if (show) View.GONE else View.VISIBLE
        binding.tvComment.setTextColor(getCompatColor(if (show) R.color.film_detail_tab_text_select else R.color.film_detail_tab_text_unselect))
        binding.tvDetail.setTextColor(getCompatColor(if (show) R.color.film_detail_tab_text_unselect else R.color.film_detail_tab_text_select))
    }
}

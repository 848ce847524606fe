/*
 * Plays one live TV channel, with the other channels in a two-column grid below. The view model
 * owns the current channelId. A grid tap, a pick in the full-screen panel sent through
 * LiveEventBus, or the player's go-live button all lead to getDetail. Its detail and stream URL
 * come back as LiveData that set the title and restart the player. The channel list arrives on its
 * own LiveData.
 */
package com.nornelix.daqiandy.ui.livetvdetail

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.jzvd.Jzvd
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nornelix.daqiandy.ui.filmdetail.helper.SimplePlayerMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ChannelAdapter
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityLiveTvDetailBinding
import com.nornelix.daqiandy.event.SelectChannelEvent
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.livetvdetail.frg.FullScreenSelectChannelFragment
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.NormalPlayer

/**
 * One live TV channel playing, with the other channels below to switch to.
 */
class LiveTvDetailActivity : SimplePlayerMvvmActivity<ActivityLiveTvDetailBinding, LiveTvDetailViewModel>() {

    companion object {
        const val CHANNEL_ID = "channelId"

        /**
         * The id travels as a long extra; a missing one reads back as 0 in initData.
         */
        fun open(context: Context, channelId: Long) {
            context.startActivity(Intent(context, LiveTvDetailActivity::class.java).apply {
                putExtra(CHANNEL_ID, channelId)
            })
        }
    }

    override val viewModel: LiveTvDetailViewModel by viewModels()

    private val channelAdapter = ChannelAdapter(ArrayList())

    override fun initData() {
        binding.title.llBack.click { onBackPressed() }
        binding.rlvChannel.layoutManager = GridLayoutManager(this, 2)
        binding.rlvChannel.adapter = channelAdapter
        channelAdapter.itemClick { _, _, position ->
            switchChannel(channelAdapter.data[position].id)
        }
        // The full-screen channel list (FullScreenSelectChannelFragment) posts the pick here.
        LiveEventBus.get<SelectChannelEvent>(LiveBusConstant.LIVE_TV_SELECT_CHANNEL).observe(this) {
            // The panel's pick takes the same path as a grid tap.
            switchChannel(it.data.id)
        }
        binding.dpPlayer.jzVideoListener = object : NormalPlayer.JzVideoListener {
            // Back to the live edge: the channel's stream is asked for again.
            override fun onGoLive() = viewModel.getDetail(this@LiveTvDetailActivity, viewModel.channelId)
            override fun onOnMoreChannel() {
                // The panel needs the current channel's category, so it does not open until the
                // detail has arrived.
                viewModel.detailLiveData.value?.categoryId?.let { showChannels(it) }
            }
        }
        viewModel.detailLiveData.observe(this) {
            binding.title.tvTitle.text = it.name
        }
        viewModel.urlLiveData.observe(this) {
            // A new stream stays in full screen if the player is already in it.
            val screen = if (binding.dpPlayer.screen == Jzvd.SCREEN_FULLSCREEN) Jzvd.SCREEN_FULLSCREEN else Jzvd.SCREEN_NORMAL
            // The title comes from tvTitle, which the detail observer sets.
            binding.dpPlayer.setUp(it, binding.title.tvTitle.text.toString(), screen, JZMediaExo::class.java)
            binding.dpPlayer.startVideo()
        }
        viewModel.channelsLiveData.observe(this) {
            channelAdapter.setList(it)
        }
        viewModel.initData(this, intent.getLongExtra(CHANNEL_ID, 0))
    }

    // Over the full-screen player, which sits in the window's decor view, not the layout.
    private fun showChannels(categoryId: Long) {
        // The panel is created once and found by id afterwards. It is a frame half the screen wide
        // on the player's right, e.g. 540 px on a 1080 px screen.
        val panel = findViewById<View>(R.id.flSelectChannel) ?: FrameLayout(this).apply { id = R.id.flSelectChannel }
            .also { binding.dpPlayer.addView(it, FrameLayout.LayoutParams(resources.displayMetrics.widthPixels / 2, MATCH_PARENT, Gravity.END)) }
        panel.visibility = View.VISIBLE
        // Each opening replaces the panel's fragment with a new one for this category.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flSelectChannel, FullScreenSelectChannelFragment.newInstance(categoryId)).commit()
    }

    private fun switchChannel(channelId: Long?) {
        // Any pick hides the panel; a null id or the channel already playing loads nothing.
        findViewById<View>(R.id.flSelectChannel)?.visibility = View.GONE
        if (channelId != null && channelId != viewModel.channelId) viewModel.getDetail(this, channelId)
    }
}

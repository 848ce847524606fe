/*
 * Reads the match id and type from the launch intent into the view model, then wires the player,
 * the two-column channel grid and the chat list. After that it hands control to
 * viewModel.initData(this). Data flows one way: the view model posts match details, stream urls,
 * channel lists and chat messages to LiveData, and each observer renders its own part. A detail
 * whose status is 1 triggers the url request, and the first non-empty url starts the player. When
 * the screen is destroyed, the IM connection is closed.
 */
package com.nornelix.daqiandy.ui.sportlive

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.Jzvd
import com.nornelix.daqiandy.ui.filmdetail.helper.SimplePlayerMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.adapter.ChannelAdapter
import com.nornelix.daqiandy.adapter.LiveMessageAdapter
import com.nornelix.daqiandy.databinding.ActivitySportLiveBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.im.ImConnectionManager
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.NormalPlayer

/**
 * A sport match being played live: the stream, the score, the TV channels that carry it and the
 * live room's chat (MQTT topic live/{matchId}).
 */
class SportLiveActivity : SimplePlayerMvvmActivity<ActivitySportLiveBinding, SportLiveViewModel>() {

    companion object {
        const val MATCH_ID = "matchId"
        const val MATCH_TYPE = "matchType"

        /**
         * Puts matchId as a Long and matchType as an Int, with a null type stored as 0.
         * extraAsLong reads both back whether they arrive as numbers or as strings.
         */
        fun open(context: Context, matchId: Long, matchType: Int?) {
            context.startActivity(Intent(context, SportLiveActivity::class.java).apply {
                putExtra(MATCH_ID, matchId)
                putExtra(MATCH_TYPE, matchType ?: 0)
            })
        }
    }

    override val viewModel: SportLiveViewModel by viewModels()

    private val channelAdapter = ChannelAdapter(ArrayList())
    private val messageAdapter = LiveMessageAdapter(ArrayList())

    override fun initData() {
        // A push puts the ids as strings, open() as numbers.
        viewModel.matchId = extraAsLong(MATCH_ID)
        // The type is read as a Long and narrowed to Int, so a missing or unparsable extra gives
        // type 0.
        viewModel.matchType = extraAsLong(MATCH_TYPE).toInt()

        binding.title.llBack.click { onBackPressed() }
        binding.tvMoreChannels.click { viewModel.openChannel(this) }
        binding.dpPlayer.jzVideoListener = object : NormalPlayer.JzVideoListener {
            // Back to the live edge: the stream is asked for again.
            override fun onGoLive() = viewModel.getUrl(viewModel.matchId, viewModel.matchType)

            override fun onOnMoreChannel() = viewModel.openChannel(this@SportLiveActivity)
        }
        binding.rlvChannel.layoutManager = GridLayoutManager(this, 2)
        binding.rlvChannel.adapter = channelAdapter
        // The channel is taken from the adapter's current data by position, so it always matches
        // the last list set from liveTvLiveData.
        channelAdapter.itemClick { _, _, position ->
            viewModel.openChannelDetail(this, channelAdapter.data[position])
        }
        binding.rlvMessage.layoutManager = LinearLayoutManager(this)
        binding.rlvMessage.adapter = messageAdapter

        viewModel.detailsLiveData.observe(this) {
            binding.title.tvTitle.text = it.leagueInfo?.name
            binding.tvHomeName.text = it.homeTeam?.name
            binding.tvAwayName.text = it.awayTeam?.name
            binding.imgHome.loadCircleImageNet(this, it.homeTeam?.img)
            binding.imgAway.loadCircleImageNet(this, it.awayTeam?.img)
            // A missing score shows as a dash. For example, homeScore 2 and awayScore null give "2
            // : -".
            binding.tvScore.text = "${it.homeScore ?: "-"} : ${it.awayScore ?: "-"}"
            // Only a match in progress (status 1) has a stream.
            if (it.status == 1) {
                viewModel.getUrl(viewModel.matchId, viewModel.matchType)
            }
        }
        // Entries with a null or empty url are skipped. If none has a url, the player is left
        // untouched. The player title falls back to "" when the details or the league are null.
        viewModel.urlLiveData.observe(this) { list ->
            list.firstOrNull { !it.url.isNullOrEmpty() }?.let {
                binding.dpPlayer.setUp(it.url, viewModel.details?.leagueInfo?.name ?: "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
                binding.dpPlayer.startVideo()
            }
        }
        viewModel.liveTvLiveData.observe(this) {
            binding.tvChannelTitle.text = it.categoryName
            channelAdapter.setList(it.channels)
        }
        viewModel.imMessageLiveData.observe(this) {
            messageAdapter.addData(it)
            // Each emitted message is appended at the end, and the list scrolls to the last index
            // so the newest message stays visible.
            binding.rlvMessage.scrollToPosition(messageAdapter.data.size - 1)
        }
        // Loading starts last, after all the views and observers above are set up.
        viewModel.initData(this)
    }

    /**
     * An extra may hold a Number or a String. A missing key, another type, or a string that does
     * not parse gives 0. For example, "123" gives 123L and "abc" gives 0.
     */
    private fun extraAsLong(key: String): Long = when (val value = intent.extras?.get(key)) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0
        else -> 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects ImConnectionManager.instance each time this activity is destroyed, after the
        // base class has done its own teardown.
        ImConnectionManager.instance.disconnect()
    }
}

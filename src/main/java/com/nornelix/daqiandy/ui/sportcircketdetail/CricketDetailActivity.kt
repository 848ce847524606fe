/*
 * Reads the match id from the launch intent into the view model, then links a ViewPager2 holding
 * four fragments to a MagicIndicator tab bar. Detail data sets the title. Each live URL makes the
 * player visible and starts it. requestDetail gets true on resume and false on pause, and every
 * video is released on destroy.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import cn.jzvd.Jzvd
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityCricketDetailBinding
import com.nornelix.daqiandy.ui.sportcircketdetail.frg.CricketChatFragment
import com.nornelix.daqiandy.ui.sportcircketdetail.frg.CricketLiveTvFragment
import com.nornelix.daqiandy.ui.sportcircketdetail.scorecard.CricketScoreCardFragment
import com.nornelix.daqiandy.ui.sportcircketdetail.squads.CricketSquadsFragment
import com.nornelix.daqiandy.utils.MagicIndicatorUtil
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * One cricket match: live streams, score card, squads and chat, one tab each.
 */
class CricketDetailActivity : BaseMvvmActivity<ActivityCricketDetailBinding, CricketDetailViewModel>() {

    override val viewModel: CricketDetailViewModel by viewModels()

    companion object {
        fun open(context: Context, matchId: Long?, fromMessage: Boolean = false) {
            context.startActivity(Intent(context, CricketDetailActivity::class.java).apply {
                // A null match id is stored as 0, the same default that initData reads, so a null
                // id and a missing extra look the same.
                putExtra("match_id", matchId ?: 0L)
                putExtra("from_message", fromMessage)
            })
        }
    }

    override fun initData() {
        // Set before the fragments below are created, because three of them take the id as an
        // argument.
        viewModel.matchId = intent.getLongExtra("match_id", 0L)
        binding.title.llBack.click { finish() }
        viewModel.detailLiveData.observe(this) {
            binding.title.tvTitle.text = it.seriesName
        }
        viewModel.updateLiveUrlLiveData.observe(this) {
            binding.cricketPlayer.visibility = android.view.View.VISIBLE
            binding.cricketPlayer.setUp(it.url, it.name ?: "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
            binding.cricketPlayer.startVideo()
        }
        // The order here must match titles below: index 0 Live, 1 Scorecard, 2 Squads, 3 Chat.
        val frags: MutableList<Fragment> = mutableListOf(
            CricketLiveTvFragment.newInstance(),
            CricketScoreCardFragment.newInstance(viewModel.matchId),
            CricketSquadsFragment.newInstance(viewModel.matchId),
            CricketChatFragment.newInstance(viewModel.matchId)
        )
        val titles = listOf("Live", "Scorecard", "Squads", "Chat")
        binding.viewPager.adapter = FragmentPager2Adapter(frags, this)
        binding.magicIndicator.navigator = CommonNavigator(this).apply {
            // Adjust mode spreads the four titles across the full width instead of scrolling them.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    SimplePagerTitleView(context).apply {
                        text = titles[index]
                        normalColor = context.getCompatColor(R.color.color_999999)
                        selectedColor = context.getCompatColor(R.color.yellow_nav_text_selected)
                        // Tapping a title moves the pager to that page.
                        setOnClickListener { binding.viewPager.currentItem = index }
                    }

                // There is no underline indicator; only the title colors mark the selected tab.
                override fun getIndicator(context: Context): IPagerIndicator? = null
            }
        }
        MagicIndicatorUtil.bind(binding.magicIndicator, binding.viewPager)
        // Runs after every observer is registered, so results from the first requests reach them.
        viewModel.initData(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestDetail(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.requestDetail(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }
}

/*
 * Shows a cricket match scorecard: a header with both teams' names, logos and scores, a list of
 * match facts, and one tab and one pager page per team or innings. Data arrives through the view
 * model's live data. The first emission builds every section, and later emissions refresh the
 * scores and either update the existing team pages or rebuild them when the number of teams
 * changes. A native ad is shown when the view model reports that ads are enabled, and the
 * fragment's resumed state decides whether ad refresh events are reported.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.scorecard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.adapter.FragmentStatePager2Adapter
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketPlayerInfo
import com.nornelix.daqiandy.bean.CricketScoreCardBean
import com.nornelix.daqiandy.bean.CricketScoreTeam
import com.nornelix.daqiandy.databinding.FragmentCricketScoreCardBinding
import com.nornelix.daqiandy.event.CricketDetailBottomAdsEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.utils.MagicIndicatorUtil
import com.nornelix.daqiandy.widgets.ScaleTransitionPager4TitleView
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.nornelix.daqiandy.widgets.player.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class CricketScoreCardFragment : BaseMvvmFragment<FragmentCricketScoreCardBinding, CricketScoreCardViewModel>() {
    override val viewModel: CricketScoreCardViewModel by viewModels()
    /**
     * Holds the non-null teams of the latest data in their original order, and is rebuilt on each
     * emission; the pager pages line up with it by index.
     */
    val cricketScoreArray = ArrayList<CricketScoreTeam>()
    /**
     * True only between onResume and onPause; it gates the ad refresh report in initObserver.
     */
    var isShow = false
    var maxNativeView: MaxNativeManualView? = null
    /**
     * Set once an ad is actually displayed: by the network ad's show callback, or right away for
     * the app's own ad.
     */
    var maxNativeViewShow = false
    /**
     * Stage sent with every score card request; it is changed only through updateStage.
     */
    var stage = 0

    companion object {
        @JvmStatic
        fun newInstance(id: Long): CricketScoreCardFragment {
            val fragment = CricketScoreCardFragment()
            val bundle = Bundle()
            bundle.putLong("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an id of 0.
        viewModel.id = arguments?.getLong("id", 0) ?: 0
    }

    override fun initData() {
        // Placeholder text that initCompetitionInformationLayout overwrites with the ground name
        // on the first emission.
        binding.timePlace.text = "The Wanderers Stadium, Johanne"
        initAds()
        initObserver()
    }

    private fun initAds() {
        activity?.run {
            // The callback may run off the main thread, so showAds is posted with runOnUiThread.
            viewModel.getAdState(this) { b ->
                if (b) {
                    runOnUiThread {
                        showAds()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // The view model's timer runs only while the fragment is resumed, and onPause stops it.
        viewModel.startTiming()
        UMEventUtil.sportCricketDetailEvent(7)
    }

    override fun onPause() {
        super.onPause()
        isShow = false
        viewModel.stopTimer()
    }

    private fun initObserver() {
         viewModel.mMutableLiveData.observe(this){
             data ->
             if(viewModel.olderCricketScoreCardBean==null){ //首次进来的初始化界面
                 initCompetitionInformationLayout(data)//比赛详情集合
                 initTeamView(data)//主客队数据
                 initTabAndViewPage2(data)//赛事详情
                 viewModel.olderCricketScoreCardBean = data
             }else{ //不是首次刷新数据
                 initTeamView(data)
                 initTabAndViewPage2(data)
                 viewModel.olderCricketScoreCardBean = data
             }
         }

        viewModel.mStageUnPeekLiveData.observe(this) {
            // 更新Stage ID
            viewModel.getScoreCardInfo(stage)
        }

        //动态刷新高度
        binding.rootView.postDelayed(500) {
            // The height is read after 500 ms so that the decor view has been laid out. The root
            // view becomes the window height minus 134 dp, for example 2400 − 134×3 = 1998 px at
            // density 3.
            activity?.let {
                val windowHight: Int = it.window.decorView.height
                val layoutParams = binding.rootView.layoutParams
                val bottomH = 134
                layoutParams.height = (windowHight - (bottomH * it.resources.displayMetrics.density).toInt())
                binding.rootView.layoutParams = layoutParams
            }
        }

        //收到原生广告刷新后统计
        LiveEventBus.get<CricketDetailBottomAdsEvent>("cricket_detail_bottom_ads").observe(this) {
            LogUtils.info("isShow===$isShow===maxNativeViewShow===$maxNativeViewShow")
            // An impression is reported with code 2 only when this fragment is resumed and its ad
            // has been shown.
            if (isShow && maxNativeViewShow) {
                activity?.let {
                    viewModel.reportUser(2, it)
                }
            }
        }
    }

    /**
     * 初始双方分数
     */
    private fun initTeamView(data: CricketScoreCardBean) {
        binding.teamLinear.visibility = View.VISIBLE
        //主客队进攻状态
        binding.team1Read.visibility = if (data.matchDetail?.home?.isLive == true) View.VISIBLE else View.GONE
        binding.team2Read.visibility = if (data.matchDetail?.away?.isLive == true) View.VISIBLE else View.GONE

        // A score info such as 20.3 is shown as "(20.3)", and a null value leaves the text empty.
        binding.ovText1.text =
            if (data.matchDetail?.home?.scoreInfo != null) "(${data.matchDetail?.home?.scoreInfo ?: "-"})" else ""
        binding.ovText2.text =
            if (data.matchDetail?.away?.scoreInfo != null) "(${data.matchDetail?.away?.scoreInfo ?: "-"})" else ""
        binding.scoreText1.text = data.matchDetail?.home?.score ?: ""//主队分数
        binding.scoreText2.text = data.matchDetail?.away?.score ?: ""//客队分数

        LogUtils.debug("实时更新数据---------  ${data.matchDetail?.home}  ${data.matchDetail?.away}   ")

        //团队详情，只初始化一遍就可以了，后续只更新分数
        if (viewModel.olderCricketScoreCardBean == null) {
            binding.team1Name.text = data.matchDetail?.home?.name  ?: ""//主队名称
            binding.team2Name.text = data.matchDetail?.away?.name ?: ""//客队名称

            binding.team1Image.loadCircleImageNet(
                requireContext(),
                data.matchDetail?.home?.logo,
                R.drawable.ic_sport_default, 24
            )//主队头像
            binding.team2Image.loadCircleImageNet(
                requireContext(),
                data.matchDetail?.away?.logo,
                R.drawable.ic_sport_default, 24
            )//客队头像
        }
    }

    /**
     * 初始化比赛详情集合
     */
    private fun initCompetitionInformationLayout(data :CricketScoreCardBean) {
        // The match info section is built only on the first emission, so these values are not
        // refreshed later.
        binding.bottomConstraint.visibility = View.VISIBLE
        binding.timePlace.text = data.matchDetail?.groudName ?: ""//比赛详细名称
        val infoList = ArrayList<Pair<String, String>>()

        infoList.add(Pair(getString(R.string.toss), data.matchDetail?.toss ?: ""))
        infoList.add(Pair(getString(R.string.series), data.matchDetail?.seriesName ?: ""))
        infoList.add(Pair(getString(R.string.season), data.matchDetail?.season ?: ""))
        infoList.add(Pair(getString(R.string.match_days), data.matchDetail?.matchDays ?: ""))
        infoList.add(Pair(getString(R.string.hours_of_play), data.matchDetail?.hoursOfPlay ?: ""))

        //获取[()]类型数据
        infoList.add(Pair(getString(R.string.umpires), getBuilderStr(data.matchDetail?.umpiresPlayers)))
        infoList.add(Pair(getString(R.string.tv_umpire), getBuilderStr(data.matchDetail?.tvUmpiresPlayers)))
        infoList.add(Pair(getString(R.string.reserve_umpire), getBuilderStr(data.matchDetail?.reserveUmpiresPlayers)))
        infoList.add(Pair(getString(R.string.match_referee), getBuilderStr(data.matchDetail?.matchRefereesPlayers)))

        binding.competitionInformationRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.competitionInformationRecycler.adapter = CricketScoreCardCompetitionInfoAdapter(infoList)
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        binding.competitionInformationRecycler.isNestedScrollingEnabled = false
    }
    //比赛积分详情，界播放显示和下方视图同步
    fun updateStage(stage:Int){
        this.stage=stage
    }

    /**
     * Indexed by team position when there are more than two teams, so positions 0–1, 2–3 and 4–5
     * share the innings suffixes in pairs.
     */
    val suffixArrayList = mutableListOf<String>(
        "1st Innings",
        "1st Innings",
        "2nd Innings",
        "2nd Innings",
        "3rd Innings",
        "3rd Innings"
    )
    var frags: MutableList<Fragment> = mutableListOf()

    /**
     * 初始化简单的文字数据（首次）
     */
    private fun initFirstTabAndViewPage2(data:CricketScoreCardBean) {//初始化简单的文字数据
        // Null teams still count here, so a list containing a null entry can still pick the
        // innings naming mode.
        val teamArraySize: Int = data.teams?.size?:0

        if (teamArraySize == 0) {
            binding.magicIndicator.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        } else {
            binding.magicIndicator.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE

            //获取CricketScoreTab数据
            val scoreTabs = ArrayList<String>()
            cricketScoreArray.clear()
            // Null entries are skipped but the index still advances, so the suffix follows the
            // team's original position. For example, team "A" at index 2 of four teams becomes "A
            // 2nd Innings".
            data.teams?.forEachIndexed { index, cricketScoreTeam ->
                cricketScoreTeam?.let {
                    var teamName: String
                    if (teamArraySize > 2) { //复杂模式2
                        teamName = "${it.name ?: ""} ${suffixArrayList[index]}"
                        scoreTabs.add(teamName)
                    } else {
                        teamName = it.name ?: ""
                        scoreTabs.add(teamName)
                    }
                    cricketScoreArray.add(it)
                }
            }

            // “磁性打卡”tab
            val magicIndicator = binding.magicIndicator
            // The navigator is attached to the indicator inside apply, before the pager is bound
            // and its adapter set.
            val commonNavigator = CommonNavigator(context).apply {
                scrollPivotX = .65f
                adapter = CricketScoreCardAdapter(scoreTabs)
                isFollowTouch = false
                magicIndicator.navigator = this
                (titleContainer as LinearLayout).apply {
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    // A ColorDrawable with no color that reports a 12 dp width, so it acts as
                    // spacing between title views.
                    dividerDrawable = object : ColorDrawable() {
                        override fun getIntrinsicWidth(): Int {
                            return UIUtil.dip2px(requireContext(), 12.0)
                        }
                    }
                }
            }
            binding.magicIndicator.let { magicIndicator ->
                binding.viewPager.let {
                    MagicIndicatorUtil.bind(magicIndicator, it)
                }
            }

            //初始化下方viewpager2,提前创建数量最多的
            frags.clear()
            // One page is created per stored team, in the same order as the tabs.
            for (items in cricketScoreArray) {
                frags.add(CricketScoreCardTeamFragment.newInstance(items))
            }
            commonNavigator.isEnablePivotScroll = true
            binding.viewPager.adapter = FragmentStatePager2Adapter(frags, this)
            // Swiping is disabled, so in this code pages change through tab clicks.
            binding.viewPager.isUserInputEnabled = false
        }
    }

    /**
     * 初始化简单的文字数据（在之前对比下，看是否是复杂版本的切换）
     */
    private fun initTabAndViewPage2(data:CricketScoreCardBean) {
        // A missing list counts as size 0, so going from no teams to some teams also triggers a
        // full rebuild.
        val oldTeamsSize = viewModel.olderCricketScoreCardBean?.teams?.size?:0
        val currentTeamsSize = data.teams?.size?:0

        //当前未空，复杂版本切换
        if (viewModel.olderCricketScoreCardBean == null || oldTeamsSize != currentTeamsSize) {
            initFirstTabAndViewPage2(data)//真正全部刷新
        } else {
            //更新简单版本的文字数据
            cricketScoreArray.clear()
            // The pages are kept and updated in place, so their state survives ordinary score
            // refreshes.
            data.teams?.forEachIndexed { _, cricketScoreTeam ->
                cricketScoreTeam?.let {
                    cricketScoreArray.add(it)
                }
            }

            // Every page was created by initFirstTabAndViewPage2 with
            // CricketScoreCardTeamFragment.newInstance, which makes the cast hold.
            frags.indices.forEach { index ->
                if (index > cricketScoreArray.size - 1) return
                val fg = frags[index] as CricketScoreCardTeamFragment
                val item = cricketScoreArray[index]
                fg.updateData(item)
            }
        }
    }

    /**
     * Joins the names of the non-null players with ", " and then drops the trailing two
     * characters. For example, A and B give "A, B, ", which becomes "A, B". A null or empty list
     * gives an empty string.
     */
    private fun getBuilderStr(cricketPlayerInfoList: List<CricketPlayerInfo>?): String {
        val builder = StringBuilder()
        cricketPlayerInfoList?.forEach {
            it?.let {
                builder.append("${it.name}, ")
            }
        }
        if (builder.isNotEmpty()) {
            builder.substring(0, builder.length - 2).let {
                return it
            }
        }
        return builder.toString()
    }

    /**
     * Tab titles for the navigator, with one title per label from initFirstTabAndViewPage2.
     */
    inner class CricketScoreCardAdapter(val tags: List<String>) : CommonNavigatorAdapter() {

        override fun getCount(): Int = tags.size

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            return ScaleTransitionPager4TitleView(context).apply {
                val tag = tags[index]
                text = tag
                textSize = 13f
                normalColor = requireContext().getCompatColor(R.color.color_999999)
                selectedColor = requireContext().getCompatColor(R.color.yellow_nav_text_selected)
                setPaddingLeftAndRight(Utils.dp2px(12f).toInt())
                minScale = 1f
                click {
                    LogUtils.info("click $tag")
                    // Jumps straight to the page without smooth scrolling, which matches the
                    // indicator's disabled follow-touch behavior.
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
        }


        override fun getIndicator(context: Context?): IPagerIndicator {
            return WrapPagerIndicator(context)
        }
    }

    fun showAds() {
        /**
         * 设置原生广告
         */
        LogUtils.info("showAds=====$maxNativeView")
        binding.ctAds.visibility = View.VISIBLE
        // Without the app's own ad content, a network ad is loaded from the placement ID, and
        // maxNativeViewShow waits for that ad's show callback.
        if (viewModel.adsBean?.ownerAds == null) {
            activity?.let {
                viewModel.adsBean?.let { ads ->
                    ads.adsPlacementID?.let { it1 ->
                        binding.adsView.addAdsView(it, it1, 0f)
                    }
                }
            }
            binding.adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                override fun click() {
                    activity?.let {
                        // Clicks are reported with code 1 for both kinds of ad.
                        viewModel.reportUser(1, it)
                    }
                }

                override fun show() {
                    maxNativeViewShow = true
                }

                override fun close() {

                }
            })
        } else {
            // A video URL is preferred over the image URL as the main content, and the image URL
            // is always passed separately as well.
            binding.adsView.setOwnAdsContent(
                viewModel.adsBean?.ownerAds?.videoUrl ?: viewModel.adsBean?.ownerAds?.imageUrl,
                viewModel.adsBean?.width,
                viewModel.adsBean?.height, viewModel.adsBean?.ownerAds?.imageUrl
            );
            binding.adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                override fun click() {
                    activity?.let {
                        viewModel.reportUser(1, it)
                        //跳转活动广告图
                        viewModel.clickAds(viewModel.adsBean?.ownerAds, it)
                    }
                }
            })
            // The app's own ad counts as shown as soon as its content is set.
            maxNativeViewShow = true
        }
    }

    override fun onDestroyView() {
        // The ad view is released before the base class tears down the view.
        maxNativeView?.destroyView()
        super.onDestroyView()
    }

}

/*
 * Shows a cricket schedule as a row of date tabs over a ViewPager2 with one
 * CricketScheduleFragment per day, plus an optional banner ad. initData first fills mTimeListPair
 * with eleven midnight timestamps and their labels. createViewPageAndIndicator then turns that
 * list into pages and tab titles, links pager and MagicIndicator through bind, and opens on index
 * 3, which is today. A banner is built only when viewModel.getAdState reports true, and its auto
 * refresh follows the activity's pause and resume.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityCricketScheduleBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.MyLinePagerIndicator
import com.nornelix.daqiandy.widgets.SportScheduleTimeTitleView
import com.nornelix.daqiandy.widgets.ads.max.MaxBannerView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CricketScheduleActivity :
    BaseMvvmActivity<ActivityCricketScheduleBinding, CricketSchedule1ViewModel>() {
    companion object {
        /**
         * Starts the screen with no extras, because the activity computes the date range itself.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, CricketScheduleActivity::class.java))
        }
    }

    override val viewModel: CricketSchedule1ViewModel by viewModels()

    /**
     * Stays null until getAdState reports true and showBannerView runs, so the ?. calls in the
     * lifecycle methods do nothing before that.
     */
    private var maxBannerView: MaxBannerView? = null

    /**
     * Each entry pairs a day's midnight timestamp with its tab label. List order is both tab order
     * and page order, so today must stay at index 3.
     */
    private val mTimeListPair = ArrayList<Pair<Long, String>>()

    private fun createViewPageAndIndicator() {
        val fragments = ArrayList<Fragment>()
        fragments.clear()
        val tabs = ArrayList<String>()
        // Tabs and fragments are filled in the same loop, so tab i and page i always refer to the
        // same day.
        for (mTimePair in mTimeListPair) {
            tabs.add(mTimePair.second)
            fragments.add(CricketScheduleFragment.newInstance(mTimePair.first))
        }

        bind(binding.miTitleTabs, binding.viewpager2)

        val commonNavigator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this)
        commonNavigator.isFollowTouch = false;
        commonNavigator.adapter = CricketScheduleNavigatorAdapter(tabs)
        commonNavigator.isEnablePivotScroll = true
        binding.miTitleTabs.navigator = commonNavigator

        binding.viewpager2.adapter = FragmentPager2Adapter(fragments, this)
        // Posted so the selection runs after pager and indicator have been attached and laid out.
        // Index 3 is today because initTimeListPair adds three past days first, and false jumps
        // there without a scroll animation.
        binding.viewpager2.post {
            binding.miTitleTabs.onPageSelected(3)
            binding.viewpager2.setCurrentItem(3, false)
        }
    }

    /**
     * ViewPager2和MagicIndicator绑定
     *
     * @param magicIndicator magicIndicator
     * @param viewPager      viewPager2
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // Forwards the three ViewPager2 callbacks unchanged, so the indicator line follows swipes
        // and selections. The pager is moved only by swipes or by the tab click handler in
        // getTitleView.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }
        })
    }

    inner class CricketScheduleNavigatorAdapter(val tags: List<String>) :
        CommonNavigatorAdapter() {
        override fun getTitleView(context: Context, pos: Int): IPagerTitleView {
            val simplePagerTitleView = SportScheduleTimeTitleView(context)

            // A label with a newline is shown on two lines, with the part before it in textView1
            // and the part after it in textView2. A label without one uses textView1 only, and
            // textView2 is hidden.
            val tagNames = tags[pos];
            if (tagNames.contains("\n")) {
                val splits = tagNames.split("\n")
                if (splits.size > 1) {
                    simplePagerTitleView.textView1?.text = splits[0]
                    simplePagerTitleView.textView2?.text = splits[1]
                    simplePagerTitleView.textView1?.visibility = View.VISIBLE
                    simplePagerTitleView.textView2?.visibility = View.VISIBLE
                } else {
                    simplePagerTitleView.textView1?.visibility = View.VISIBLE
                    simplePagerTitleView.textView2?.visibility = View.GONE
                    simplePagerTitleView.textView1?.text = splits[0]
                }
            } else {
                simplePagerTitleView.textView1?.visibility = View.VISIBLE
                simplePagerTitleView.textView2?.visibility = View.GONE
                simplePagerTitleView.textView1?.text = tagNames
            }

            // Jumps straight to the tapped day. The resulting onPageSelected reaches the indicator
            // through the callback registered in bind.
            simplePagerTitleView.click {
                LogUtils.log("getTitleView===${pos}")
                binding.viewpager2.setCurrentItem(pos, false)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            // The indicator line is 3dp high, 16dp wide and has a 2dp corner radius. It is raised
            // 3dp by yOffset.
            val indicator = MyLinePagerIndicator(context)
            indicator.mode = 2
            indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.startInterpolator = DecelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(3.0f)
            // The same two color resources are passed both as plain colors and as gradient colors.
            indicator.setColors(
                ContextCompat.getColor(context, R.color.yellow_indicator_start),
                ContextCompat.getColor(context, R.color.yellow_indicator_end)
            )
            indicator.setGradientColors(
                getCompatColor(R.color.yellow_indicator_start),
                getCompatColor(R.color.yellow_indicator_end)
            )
            indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
            return indicator
        }

        override fun getCount(): Int {
            return tags.size
        }
    }

    private fun initTimeListPair() {
        mTimeListPair.clear()
        // T, today's midnight timestamp, is the base for every entry in the list.
        val todayStampTime = DateUtil.getZeroClockTimestamp() // 当前时间戳

        // i runs 3, 2, 1, so past days are added oldest first: T-3d, T-2d, T-1d, at indexes 0 to
        // 2.
        for (i in 3 downTo 1) {
            val todayStampTime1 =
                DateUtil.getZeroClockTimestamp() - DateUtil.dayMillisecond * i // 前三天时间戳
            val matchesTimeDataString = DateUtil.getMatchesTimeDataString(todayStampTime1)
            val matchPair = Pair(todayStampTime1, matchesTimeDataString)
            mTimeListPair.add(matchPair)
        }

        //push今天的日期
        mTimeListPair.add(
            Pair(
                todayStampTime,
                DateUtil.getMatchesTimeDataString(todayStampTime,true)
            )
        )

        // Today sits at index 3 and is the only label built with the true flag. This loop appends
        // T+1d through T+7d at indexes 4 to 10, giving 11 tabs in all.
        for (i in 1..7) {
            val todayStampTime1 =
                DateUtil.getZeroClockTimestamp() + DateUtil.dayMillisecond * i // 后七天时间戳
            val matchesTimeDataString = DateUtil.getMatchesTimeDataString(todayStampTime1)
            val matchPair = Pair(todayStampTime1, matchesTimeDataString)
            mTimeListPair.add(matchPair)
        }
    }

    private fun showBannerView() {
        // Clears the container and stops the previous banner's refresh before replacing it. A
        // repeated call therefore never leaves an old banner refreshing in the background.
        binding.flContainer.removeAllViews()
        maxBannerView?.stopBannerAdAutoRefresh()
        maxBannerView = MaxBannerView().apply {
            setAdBannerListener(object : MaxBannerView.AdBannerListener {
                override fun show() {
                    // The ad tag is revealed only once an ad has actually shown, and the show is
                    // reported with 2. A click is reported with 1.
                    binding.tvAdTag.visibility = View.VISIBLE
                    viewModel.reportUser(2, this@CricketScheduleActivity)
                }

                override fun click() {
                    viewModel.reportUser(1, this@CricketScheduleActivity)
                }
            })
        }

        // The banner is created under this placement name and placed inside flContainer.
        maxBannerView?.createBannerAd(this, "cricket_allmatch_ad", binding.flContainer)
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.cricket_full_schedule)

        binding.title.llBack.click {
            finish()
        }
        // Must run before createViewPageAndIndicator, which reads mTimeListPair. An empty list
        // would leave no page at index 3.
        initTimeListPair()
        createViewPageAndIndicator()

        viewModel.getAdState(this) {
            if (it) {
                // showBannerView touches views, so it is posted to the UI thread no matter which
                // thread the getAdState callback runs on.
                runOnUiThread {
                    showBannerView()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner after the base teardown. Nothing is released if no ad was ever
        // requested.
        maxBannerView?.relase()
    }

    override fun onPause() {
        super.onPause()
        // Stops refreshing while the screen is hidden. onResume restarts it, so the two calls stay
        // paired.
        maxBannerView?.stopBannerAdAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Restarts refresh on every return to the screen, then logs event 10 on each resume.
        maxBannerView?.startBannerAdAutoRefresh()
        UMEventUtil.SportCricketEvent(10)
    }
}

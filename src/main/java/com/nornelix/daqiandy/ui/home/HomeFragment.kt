/*
 * Builds the home screen's top tab strip and the pager under it from two parallel lists, titles
 * and fragments, whose order must match because a tab's index is the page it opens. A
 * MagicIndicator CommonNavigator draws the tabs, and tapping one moves the ViewPager2. The pager's
 * page change callback feeds every scroll, selection and state change back to the indicator, so
 * the underline and title colors follow the page.
 */
package com.nornelix.daqiandy.ui.home

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.nornelix.base.adapter.FragmentStatePager2Adapter
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BannerId
import com.nornelix.daqiandy.databinding.FragmentHomeBinding
import com.nornelix.daqiandy.ui.homepage.HomePageFragment
import com.nornelix.daqiandy.ui.livetv.LiveTvFragment
import com.nornelix.daqiandy.ui.look.LookQuicklyFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Tab 0 of the main screen: the home feed, Live TV and the look-quickly clips, one page each.
 */
class HomeFragment : BaseMvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    override val viewModel: HomeViewModel by viewModels()

    override fun initData() {
        val titles = listOf(getString(R.string.main_home), getString(R.string.home_tab_live_tv), getString(R.string.main_look))
        // Same order as titles: index 0 is the SELETED feed, 1 is Live TV and 2 is the clips page.
        val fragments = mutableListOf<Fragment>(
            HomePageFragment.newInstance(BannerId.SELETED),
            LiveTvFragment.newInstance(),
            LookQuicklyFragment()
        )
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, so a page added to fragments alone gets no tab.
            override fun getCount() = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                SimplePagerTitleView(context).apply {
                    text = titles[index]
                    textSize = 16f
                    setNormalColor(ContextCompat.getColor(context, R.color.film_rank_tab_unselect))
                    setSelectedColor(ContextCompat.getColor(context, R.color.white))
                    // Jumps straight to the tab's page without animating across the pages in
                    // between.
                    click { binding.vpHome.setCurrentItem(index, false) }
                }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context).apply {
                    // The line takes the width of its title's text, and its height is 3 dp in
                    // pixels, e.g. 9 px at a density of 3.
                    setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                    setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
                    setColors(ContextCompat.getColor(context, R.color.yellow_indicator_start))
                }
        }
        binding.miTitleTabs.navigator = navigator
        binding.vpHome.adapter = FragmentStatePager2Adapter(fragments, this)
        // Pages change through the tabs only, so the clips page keeps vertical swipes to itself.
        binding.vpHome.isUserInputEnabled = false
        // The indicator is not linked to the pager on its own. These three forwards are what move
        // the underline and recolor the titles when the page changes.
        binding.vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.miTitleTabs.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.miTitleTabs.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.miTitleTabs.onPageScrollStateChanged(state)
            }
        })
    }
}

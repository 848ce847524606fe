/*
 * Hosts the sports tab screen: a strip of sport titles above a ViewPager2 with one fragment per
 * sport, plus a subscribe button. initData builds the page list and the matching titles, which
 * must stay index-aligned. It then wires them into a MagicIndicator navigator and a fragment
 * pager, and finally mirrors pager events into the indicator through bind. Swiping is disabled, so
 * tab clicks are the only way to change page, and the pager callback then moves the indicator.
 * When the user is not logged in, subscribing goes through the view model's login flow.
 */
package com.nornelix.daqiandy.ui.sports

import android.content.Context
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.nornelix.base.adapter.FragmentStatePager2Adapter
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.databinding.FragmentSportsBinding
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.sportcircket.SportCricketFragment
import com.nornelix.daqiandy.ui.sporttype.SportTypeFragment
import com.nornelix.daqiandy.ui.subscribe.SubscribeActivity
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.widgets.MyLinePagerIndicator
import com.nornelix.daqiandy.widgets.ScaleTransitionPager5TitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SportsFragment : BaseMvvmFragment<FragmentSportsBinding, SportsViewModel>() {

    override val viewModel: SportsViewModel by viewModels()
    /**
     * Pages in tab order; the page at index i must match tags[i] and getTabImg(i).
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {
        @JvmStatic
        fun newInstance(): SportsFragment {
            val fragment = SportsFragment()
            return fragment
        }
    }

    /**
     * Opens the subscribe screen at once when logged in; otherwise it starts one-key login and
     * opens the screen from the success callback. If the fragment has no activity, the tap does
     * nothing.
     */
    private fun clickSubscribe() {
        if (viewModel.isLogin()) {
            SubscribeActivity.open(requireContext())
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it) {
                    SubscribeActivity.open(requireContext())
                }
            }
        }
    }

    override fun initData() {
        createViewPageAndIndicator()
        binding.llSubscribe.setOnClickListener {
            clickSubscribe()
        }
    }

    private fun createViewPageAndIndicator() {
        // Brazil builds two pages (football, basketball); anywhere else cricket is put first,
        // making three. Example: outside Brazil, tab 1 is football and shows
        // SportTypeFragment.newInstance(2).
        val tags: MutableList<String>?
        if (AFUtils.isBrazil(requireContext())) {
            fragments.add(SportTypeFragment.newInstance(2))
            fragments.add(SportTypeFragment.newInstance(3))
            tags = mutableListOf(
                getString(R.string.football),
                getString(R.string.basketball)
            )
        } else {
            fragments.add(SportCricketFragment.newInstance())
            fragments.add(SportTypeFragment.newInstance(2))
            fragments.add(SportTypeFragment.newInstance(3))
            tags = mutableListOf(
                getString(R.string.cricket),
                getString(R.string.football),
                getString(R.string.basketball)
            )
        }

        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = SportsNavigatorAdapter(tags)
        binding.miTitleTabs.setNavigator(commonNavigator)
        // Selects tab 0 so the strip starts in step with currentItem = 0 below.
        binding.miTitleTabs.onPageSelected(0)

        val pagerAdapter = FragmentStatePager2Adapter(fragments, this)
        binding.viewpager2.adapter = pagerAdapter
        // With swiping off, pages change only through tab clicks.
        binding.viewpager2.isUserInputEnabled = false
        binding.viewpager2.currentItem = 0
        // Relies on the ViewPager2's first child being its internal RecyclerView; the cast throws
        // otherwise. A cache of 3 covers every page built here, so switching tabs reuses cached
        // page views instead of rebinding them.
        with(binding.viewpager2.getChildAt(0)) {
            (this as RecyclerView).setItemViewCacheSize(3)
        }
        // 联动处理
        bind(binding.miTitleTabs, binding.viewpager2)
    }

    /**
     * Turns each tag into a title view with a sport icon, and supplies the gradient line indicator
     * drawn under the selected title.
     */
    inner class SportsNavigatorAdapter(val tags: List<String>) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tags.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPager5TitleView(context)
            val title = tags[index]
            simplePagerTitleView.text = title
            // The icon is placed at the start edge, with no top, end or bottom drawable (0).
            simplePagerTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getTabImg(index),
                0,
                0,
                0
            )
            simplePagerTitleView.normalColor =
                ContextCompat.getColor(context, R.color.sport_title_indicator_normal)
            simplePagerTitleView.selectedColor =
                ContextCompat.getColor(context, R.color.sport_title_indicator_normal)
            simplePagerTitleView.minScale = 1.0f
            simplePagerTitleView.click {
                LogUtils.log("getTitleView===" + index)
                // Jumps without smooth scrolling; the page change callback registered in bind then
                // calls onPageSelected on the indicator.
                binding.viewpager2.setCurrentItem(index, false)
                UMEventUtil.SportsFragmentEvent(4, 0, index, 0)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = MyLinePagerIndicator(context)
            indicator.mode = 2
            // Line sizes are given in dp and converted to pixels for this context's density.
            indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.startInterpolator = DecelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(3.0f)
            indicator.setColors(
                ContextCompat.getColor(context, R.color.yellow_indicator_start),
                ContextCompat.getColor(context, R.color.yellow_indicator_end)
            )
            // The colours are resolved through the hosting activity; each entry is null when the
            // fragment has no activity.
            indicator.gradientColors = arrayOf(
                getActivity()?.getCompatColor( R.color.yellow_indicator_start),
                getActivity()?.getCompatColor(R.color.yellow_indicator_end)
            )
            indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
            return indicator
        }
    }

    /**
     * Maps a tab index to its icon selector, following the same country-dependent order as
     * createViewPageAndIndicator. Examples: in Brazil, index 1 gives basketball; elsewhere, index
     * 0 gives cricket and an out-of-range index falls back to football.
     */
    fun getTabImg(index: Int): Int {
        var tabImg = R.drawable.selector_sport_tab_football
        if (AFUtils.isBrazil(requireContext())) {
            tabImg = when (index) {
                0 -> R.drawable.selector_sport_tab_football
                else -> R.drawable.selector_sport_tab_basketball
            }
        } else {
            tabImg = when (index) {
                0 -> R.drawable.selector_sport_tab_cricket
                1 -> R.drawable.selector_sport_tab_football
                2 -> R.drawable.selector_sport_tab_basketball
                else -> R.drawable.selector_sport_tab_football
            }
        }

        return tabImg
    }

    /**
     * Forwards every scroll-state, scroll-offset and selection event from the pager to the
     * indicator, so the tab strip and its line follow the current page. Call it once per pager,
     * since each call registers another callback.
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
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
}

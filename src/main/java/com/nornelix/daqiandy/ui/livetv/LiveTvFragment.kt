/*
 * Shows live TV as a strip of language tabs above a ViewPager2 that holds one page per language.
 * initData sets up the observers and the refresh listener, then asks the view model for the
 * languages. A delivered list hides the empty view and makes initTab rebuild the tabs and pages,
 * while a true empty signal shows the empty view, whose refresh button sends the request again.
 * bind keeps the MagicIndicator in step with the pager and, on each page selection, logs that
 * language's name and sends an analytics event, looking the name up in the frags list that initTab
 * refills.
 */
package com.nornelix.daqiandy.ui.livetv

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.databinding.FragmentLiveTvBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.livetv.frg.LiveTvItemFragment
import com.nornelix.daqiandy.widgets.ScaleTransitionPager2TitleView
import com.nornelix.daqiandy.widgets.player.Utils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class LiveTvFragment: BaseMvvmFragment<FragmentLiveTvBinding,LiveTvViewModel>() {
    companion object{
        @JvmStatic
        fun newInstance() = LiveTvFragment()
    }
    override val viewModel: LiveTvViewModel by viewModels()

    /**
     * Holds the language list of the latest initTab call, so a page index in the selection
     * callback finds the language of the page built at that index.
     */
    var frags:MutableList<LiveTVLanguageBean> = mutableListOf()
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Runs again on every delivered list and rebuilds everything from scratch: the navigator, the
     * title spacing, the page callback and the pager adapter.
     */
    private fun initTab(mutableList: MutableList<LiveTVLanguageBean>) {
        frags.clear()
        frags.addAll(mutableList)

        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.adapter = LiveNavigatorAdapter(mutableList)
        commonNavigator.isFollowTouch = false

        binding.miTitleTabs.navigator = commonNavigator


        // spacing between the tab titles
        val titleContainer: LinearLayout = commonNavigator.getTitleContainer()
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable made with no color is transparent, so only its 15dp intrinsic width
        // counts. With SHOW_DIVIDER_MIDDLE it adds a 15dp gap between neighbouring titles, but
        // none before the first title or after the last.
        titleContainer.dividerDrawable = object :ColorDrawable(){
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@LiveTvFragment.requireContext(),15.0)
            }
        }

        // Called after the navigator is attached, so the indicator already has its titles when the
        // pager callbacks reach it.
        bind(binding.miTitleTabs, binding.vp)

        // Marks the first title as selected straight away, matching setCurrentItem(0) below.
        binding.miTitleTabs.onPageSelected(0)



        val fragments = mutableListOf<Fragment>()

        mutableList.forEach {
            // Pages are built in the same order as the titles, so tab index equals page index. A
            // language with a null value gets the id 0L.
            fragments.add(LiveTvItemFragment.newInstance(it.value?:0L))
        }
        val adapter = FragmentPager2Adapter(fragments,requireActivity())
        binding.vp.adapter = adapter
        binding.vp.setCurrentItem(0)
        // The pager's own saved state is left out, so the page it shows is always the one set
        // here.
        binding.vp.isSaveEnabled = false
    }

    /**
     * Unregisters the previous callback before registering a new one. Without this, every initTab
     * call would add another listener, and each page change would log and send the event once for
     * each listener.
     */
    fun bind(magicIndicator: MagicIndicator, viewPager:ViewPager2) {
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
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
                // Skips the event for a position that has no language. For example, with 3
                // languages only positions 0 to 2 are reported.
                if (frags.size>position){
                    LogUtils.log("home live tv "+frags[position].name)
                    UMEventUtil.HomeFragmentLiveTvEvent(1,frags[position].name,null)
                }
            }
        }.also { pageChangeCallback = it })
    }

    /**
     * Declared as an inner class so the title views can reach the fragment's resources and its
     * pager binding.
     */
    inner class LiveNavigatorAdapter(val tags:MutableList<LiveTVLanguageBean>)
        : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return tags.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val filmRankTabTitleView = ScaleTransitionPager2TitleView(context)

            // Captured for each title so the click log names the tab that was tapped.
            var name = tags[index].name
            filmRankTabTitleView.text = name
            filmRankTabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            filmRankTabTitleView.normalColor = resources.getColor(R.color.film_rank_tab_unselect)
            filmRankTabTitleView.selectedColor = resources.getColor(R.color.color_000000)
            filmRankTabTitleView.setPaddingLeftAndRight(Utils.dp2px(22f).toInt())
            filmRankTabTitleView.minScale = 1f

            filmRankTabTitleView.click {
                LogUtils.log("click $name")
                // Jumps to the page without a smooth scroll. The pager callback then updates the
                // indicator and reports the selection.
                binding.vp.setCurrentItem(index,false)
            }
            return filmRankTabTitleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            val pagerIndicator = net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator(context)
            return pagerIndicator
        }
    }
    /**
     * Shows either the empty view or the content group, never both at once.
     */
    fun emptyViewVisible(visible:Boolean){
        if (visible){
            binding.emptyView.root.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        }else{
            binding.emptyView.root.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
        }
    }

    /**
     * The observers are registered before the request, so the result reaches them. The refresh
     * button is made visible for this screen's empty state.
     */
    override fun initData() {
        binding.emptyView.tvRefresh.visibility = View.VISIBLE
        binding.emptyView.tvContent.text = getString(R.string.rlv_empty_data)
        initObserver()
        initListener()
        viewModel.getLiveTVLanguage()
    }

    fun initObserver(){
        // Every delivered list, including a repeat after refresh, rebuilds the tabs and pages.
        viewModel.languageLiveData.observe(this) { it ->
            emptyViewVisible(false)
            initTab(it.toMutableList())
        }
        // Only true has an effect. False leaves the screen as it is, and the empty view is hidden
        // again only when a language list arrives.
        viewModel.emptyLiveData.observe(this) { it ->
            if (it){
                emptyViewVisible(true)
            }
        }
    }

    private fun initListener(){
        // Sends the same request as the first load, so a successful result flows through the
        // language observer and rebuilds the tabs.
        binding.emptyView.tvRefresh.click {
            viewModel.getLiveTVLanguage()
        }
    }

}

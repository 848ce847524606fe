/*
 * Shows film languages as tabs, each over its own page. initData reads the start index from the
 * intent, asks the view model for the language list and observes its LiveData. Each list that
 * arrives builds a MagicIndicator tab strip and a ViewPager2 with one fragment per language,
 * linked both ways: pager callbacks move the indicator, and tab clicks set the pager page. An
 * empty signal swaps the content group for the empty view, and on destroy all Jzvd players are
 * released.
 */
package com.nornelix.daqiandy.ui.language

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.Jzvd
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.databinding.ActivityFilmLanguageBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.language.frg.FilmLanguageItemFragment
import com.nornelix.daqiandy.widgets.MyLinePagerIndicator
import com.nornelix.daqiandy.widgets.ScaleTransitionPager1TitleView
import com.nornelix.daqiandy.widgets.player.Utils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class FilmLanguageActivity : BaseMvvmActivity<ActivityFilmLanguageBinding, FilmLanguageViewModel>() {

    companion object {

        /**
         * Intent extra key for the tab to open; initData reads it with a default of 0.
         */
        const val SELECT_INDEX = "select_index"

        fun open(context: Context, index: Int = 0) {
            val intent = Intent(context, FilmLanguageActivity::class.java)
            intent.putExtra(SELECT_INDEX, index)
            context.startActivity(intent)
        }
    }

    override val viewModel: FilmLanguageViewModel by viewModels()

    /**
     * Page to select once tabs exist; it is set from the intent before the list loads, so initTab
     * can apply it.
     */
    var index = 0

    override fun initData() {
        index = intent.getIntExtra(SELECT_INDEX, 0)
        // Only prepares the empty view's refresh text and message; the view itself stays hidden
        // until emptyLiveData emits true.
        binding.emptyView.tvRefresh.visibility = View.VISIBLE
        binding.emptyView.tvContent.text = getString(R.string.rlv_empty_data)
        viewModel.getFilmLanguageList(this)
        initListener()
        initObserver()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.llBack.click {
            finish()
        }
    }

    private fun initObserver() {
        // Each emitted list hides the empty view and rebuilds the tabs and pages from scratch.
        viewModel.tabListLiveData.observe(this) {
            emptyViewVisible(false)
            initTab(it)
        }
        // Only true is acted on; false changes nothing, so the empty view is hidden again only by
        // a new tab list.
        viewModel.emptyLiveData.observe(this) {
            if (it) {
                emptyViewVisible(true)
            }
        }
    }

    private fun initTab(meta: List<FilmLanguageBean>) {

        val commonNavigator = CommonNavigator(this)

        commonNavigator.scrollPivotX = 0.65f

        commonNavigator.adapter = LanguageNavigatorAdapter(meta)
        commonNavigator.isFollowTouch = false
        binding.miTitleTabs.setNavigator(commonNavigator)
        bind(binding.miTitleTabs, binding.vp)
        // Fragments are added in list order, so tab i and page i always refer to the same
        // language; a null value is passed as 0.
        val list = ArrayList<Fragment>()
        meta.forEach {
            list.add(FilmLanguageItemFragment.newInstance(it.value ?: 0, it.name))
        }
        binding.vp.adapter = FragmentPager2Adapter(list, this)
        // The pager does not save or restore its own position, so after recreation the page comes
        // from index.
        binding.vp.isSaveEnabled = false
        // ViewPager2 clamps the item to the adapter range, so an index of 5 with 3 languages opens
        // page 2.
        binding.vp.setCurrentItem(index, false)
        binding.vp.offscreenPageLimit = 1

    }

    /**
     * 滑动绑定
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // Forwards every pager scroll, state and selection event to the indicator so the strip
        // follows swipes.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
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

    /**
     * Keeps the empty view and the content group mutually exclusive: exactly one of them is
     * visible.
     */
    fun emptyViewVisible(visible: Boolean) {
        if (visible) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one title per bean; the index parameter here shadows the activity's index field.
     */
    inner class LanguageNavigatorAdapter(val tags: List<FilmLanguageBean>) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tags.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val clipPagerTitleView = ScaleTransitionPager1TitleView(context)
            val label = tags[index].name
            clipPagerTitleView.text = label
            clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            clipPagerTitleView.normalColor = getCompatColor(R.color.film_rank_tab_unselect)
            clipPagerTitleView.selectedColor = getCompatColor(R.color.language_main_tab_txt)
            clipPagerTitleView.setPaddingLeftAndRight(Utils.dp2px(12f).toInt())
            clipPagerTitleView.minScale = 1f

            // Selecting the page without animation still fires onPageSelected, which moves the
            // indicator; the click is also reported as an analytics event with type 1 and the
            // label.
            clipPagerTitleView.click {
                LogUtils.log("click $label")
                binding.vp.setCurrentItem(index, false)
                UMEventUtil.FilmLanguageItemEvent(1, label)
            }
            return clipPagerTitleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = MyLinePagerIndicator(context)
            indicator.setMode(2)
            indicator.setLineHeight(UIUtil.dip2px(context, 2.0).toFloat())
            indicator.setLineWidth(UIUtil.dip2px(context, 24.0).toFloat())
            indicator.setRoundRadius(UIUtil.dip2px(context, 2.0).toFloat())
            indicator.startInterpolator = DecelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(3.0f)
            indicator.setColors(
                getCompatColor(R.color.yellow_indicator_start),
                getCompatColor(R.color.yellow_indicator_end)
            )
            indicator.setGradientColors(
                getCompatColor(R.color.personal_home_tab_indicator_start),
                getCompatColor(R.color.personal_home_tab_indicator_end)
            )
            indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
            return indicator
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd video player, including any that the language fragments started.
        Jzvd.releaseAllVideos()
    }
}

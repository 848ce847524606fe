/*
 * Shows one home feed channel as a list whose header is the banner view and whose rows come from
 * the view model as CategoryBean lists converted to adapter entities. initData reads the channel
 * from arguments, wires the list, listeners and observers, then starts the banner, first page and
 * marquee requests; pull-to-refresh and load-more repeat the page calls. Results arrive only
 * through LiveData observers. Full pages replace the list, user likes are inserted at the top and
 * later pages are appended. LiveDataBus events for logout, login and home tab taps trigger
 * reloads.
 */
package com.nornelix.daqiandy.ui.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ComingSoonClassificationAdapter
import com.nornelix.daqiandy.adapter.HomePageAdapter
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BannerId
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.databinding.FragmentHomePageBinding
import com.nornelix.daqiandy.ui.language.FilmLanguageActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.PremiumVipFilmActivity

/**
 * One home feed channel (the BannerId passed in): its top banner, the category rows of
 * HomePageAdapter page by page, and the marquee ad.
 */
class HomePageFragment : BaseMvvmFragment<FragmentHomePageBinding, HomePageViewModel>() {

    override val viewModel: HomePageViewModel by viewModels()

    /**
     * One adapter for the fragment's life; initData sets its banner id before any rows arrive.
     */
    private val adapter = HomePageAdapter()
    /**
     * Inflated in initData and added as the list header; the banner observers and click handlers
     * look up its child views.
     */
    private lateinit var bannerView: View
    private lateinit var bannerId: BannerId

    companion object {
        private const val BANNER_ID = "banner_id"

        @JvmStatic
        fun newInstance(bannerId: BannerId) = HomePageFragment().apply {
            // The enum is stored by name and read back with valueOf in initData.
            arguments = android.os.Bundle().apply { putString(BANNER_ID, bannerId.name) }
        }
    }

    override fun initData() {
        // With no argument the channel falls back to SELETED; a name that is not a BannerId
        // constant makes valueOf throw.
        bannerId = BannerId.valueOf(arguments?.getString(BANNER_ID) ?: BannerId.SELETED.name)
        viewModel.bannerValue = bannerId.value
        adapter.setBannerId(bannerId.value)
        // The header is inflated against the list, which needs its layout manager first.
        binding.rlvHomePage.layoutManager = LinearLayoutManager(context)
        bannerView = LayoutInflater.from(context).inflate(R.layout.layout_home_page_banner, binding.rlvHomePage, false)
        adapter.addHeaderView(bannerView)
        binding.rlvHomePage.adapter = adapter
        initListener()
        initObserver()
        // The first load passes true to both calls, and the pull-to-refresh calls omit it.
        viewModel.getBannerByClientAndLocation(null, bannerId, true)
        viewModel.refresh(bannerId, true)
        viewModel.getHomeMarquee()
    }

    private fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getBannerByClientAndLocation(null, bannerId)
            viewModel.refresh(bannerId)
        }
        // loadMore gets only the channel from here, with no page number.
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore(bannerId) }
        adapter.setOnClickTypeListener(object : HomePageAdapter.OnClickTypeListener {
            // Taps on a row with no categoryId are dropped.
            override fun click(itemType: Int, categoryId: Long?, redirectId: Long?) {
                categoryId?.let { viewModel.clickType(context, it, redirectId) }
            }
        })
        adapter.setOnAdsTypeListener(object : HomePageAdapter.OnAdsListener {
            // One listener reports both an ad tap (false) and an ad being shown (true) through
            // showAdsType.
            override fun click(ownerAds: BannerBean?) = viewModel.showAdsType(ownerAds, false)
            override fun show(ownerAds: BannerBean?) = viewModel.showAdsType(ownerAds, true)
        })
        // Coming-soon rows pass their "add to library" taps up with their own adapter and position.
        adapter.setOnItemChildClickListener { clickAdapter, view, position ->
            if (clickAdapter is ComingSoonClassificationAdapter && view.id == R.id.tvItemFilmLibrary) {
                // position indexes the coming-soon row's own adapter, whose items are cast to
                // CategoryHomeContent.
                val item = clickAdapter.data[position] as CategoryHomeContent
                // Logged-in and logged-out users take different view model paths.
                if (viewModel.isLogin()) viewModel.selectItemLibraryLogin(requireActivity(), item)
                else viewModel.selectItemLibrary(requireActivity(), item)
            } else if (view.id == R.id.llClassificationMore) {
                // "More" on a category row opens the screen that openMore picks from the row's
                // bean.
                openMore(adapter.data[position].bean)
            }
        }
        bannerView.findViewById<ImageView>(R.id.ivBanner).click {
            // Does nothing until the view model holds banner data, and the banner id is reported
            // only when it is present.
            viewModel.bannerData?.let {
                viewModel.gotoBannerDetail(this, bannerData = it)
                it.id?.let { id -> viewModel.clickBanner(id) }
            }
        }
        bannerView.findViewById<TextView>(R.id.tvBannerLibrary).click {
            if (viewModel.isLogin()) viewModel.bannerAddLibStateLogin(requireActivity())
            else viewModel.bannerAddLibState(requireActivity())
        }
        binding.tvMarquee.click {
            // The marquee follows the same path as the banner image, using the marquee data.
            viewModel.homeMarqueeData?.let {
                viewModel.gotoBannerDetail(this, bannerData = it)
                it.id?.let { id -> viewModel.clickBanner(id) }
            }
        }
    }

    private fun openMore(bean: CategoryBean?) {
        // Example: type 9 opens the language screen, 11 the premium films, and 8 opens
        // VideoFeatureActivity with the id (0 when null) and 1. Any other type with an id is first
        // passed to clickType and then opens VideoFeatureActivity with the id alone. A null bean
        // or id opens nothing.
        when (bean?.type) {
            9 -> FilmLanguageActivity.open(requireContext())
            11 -> PremiumVipFilmActivity.start(requireContext())
            8 -> VideoFeatureActivity.open(requireContext(), bean.id ?: 0, 1)
            else -> bean?.id?.let {
                viewModel.clickType(context, it, null)
                VideoFeatureActivity.open(requireContext(), it)
            }
        }
    }

    private fun initObserver() {
        // The cached page and the network page both replace the whole list; only the network one
        // goes on to fetch user likes.
        viewModel.refreshCacheDataLiveData.observe(this) { setRows(it.rows) }
        viewModel.refreshDataLiveData.observe(this) {
            setRows(it.rows)
            if (viewModel.isLogin()) viewModel.getUserLike()
        }
        viewModel.userLikeLiveData.observe(this) {
            // Likes go in front of the current rows, and the list jumps to the top so they are
            // seen.
            adapter.addData(0, toEntities(it.rows))
            binding.rlvHomePage.scrollToPosition(0)
        }
        // Later pages are appended after the current rows.
        viewModel.addDataLiveData.observe(this) { page ->
            adapter.addData(toEntities(page.rows))
        }
        // The boolean goes straight to finishRefresh as the refresh's success.
        viewModel.refreshStateLiveData.observe(this) { binding.refreshLayout.finishRefresh(it) }
        viewModel.hasMoreLiveData.observe(this) {
            // true ends the load-more spinner; false also marks the list as having no more data,
            // which stops further load-more.
            if (it) binding.refreshLayout.finishLoadMore(true) else binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Cached and fresh banners are drawn the same way, so the later one overwrites the
        // earlier.
        viewModel.bannerCacheLiveData.observe(this) { showBanner(it) }
        viewModel.bannerLiveData.observe(this) { showBanner(it) }
        viewModel.bannerLibraryLiveData.observe(this) {
            // true shows home_add_library and false shows home_add_film_library.
            bannerView.findViewById<TextView>(R.id.tvBannerLibrary)
                .setText(if (it) R.string.home_add_library else R.string.home_add_film_library)
        }
        viewModel.comingLibraryLiveData.observe(this) { adapter.updateComingSoonClassificationAdaptersIdChange(it) }
        viewModel.comingLibraryItemLiveData.observe(this) { adapter.notifyComingSoonClassificationAdaptersChange(it) }
        viewModel.homeMarqueeLiveData.observe(this) {
            binding.tvMarquee.text = it.title
            binding.tvMarquee.visibility = View.VISIBLE
            // A marquee TextView scrolls only while it is selected.
            binding.tvMarquee.isSelected = true
            // The shown marquee is reported to showAdsType with true, as for a shown ad.
            viewModel.showAdsType(it, true)
        }
        // Only true hides the marquee; false leaves it as it is.
        viewModel.homeMarqueeStateLiveData.observe(this) { if (it) binding.tvMarquee.visibility = View.GONE }
        LiveDataBus.get().with("logout", String::class.java).observe(this) { viewModel.onLogout() }
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            // After login the library states and user likes are fetched again.
            viewModel.getFilmLibraryState()
            viewModel.getFilmLibraryStateList()
            viewModel.getUserLike()
        }
        // A second tap on the home tab brings the feed back to its top and reloads it.
        LiveDataBus.get().with("main_tab_click", Int::class.java).observe(this) {
            // Taps on other tabs, or on this one while the fragment is not resumed, are ignored.
            if (it == 0 && isResumed) {
                binding.rlvHomePage.scrollToPosition(0)
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    private fun setRows(rows: List<CategoryBean>?) {
        // A null rows list becomes empty, so the feed is cleared rather than left as it was.
        adapter.setList(toEntities(rows))
    }

    // Rows of a type the adapter has no layout for are left out.
    private fun toEntities(rows: List<CategoryBean>?) = rows.orEmpty()
        .filter { HomePageAdapter.resMap.containsKey(it.type) }
        .map { HomePageAdapter.HomeMultiItemEntity(it.type!!).apply { bean = it } }

    private fun showBanner(banner: BannerBean) {
        bannerView.visibility = View.VISIBLE
        // Shows ic_big_img_empty as the placeholder; 375 is passed through to loadCommonNet.
        bannerView.findViewById<ImageView>(R.id.ivBanner).loadCommonNet(requireContext(), banner.imageUrl, R.drawable.ic_big_img_empty, 375)
        bannerView.findViewById<TextView>(R.id.tvBannerTitle).text = banner.title
        // The library button is shown only for banners with redirectType 3.
        bannerView.findViewById<View>(R.id.tvBannerLibrary).visibility =
            if (banner.redirectType == 3) View.VISIBLE else View.GONE
    }
}

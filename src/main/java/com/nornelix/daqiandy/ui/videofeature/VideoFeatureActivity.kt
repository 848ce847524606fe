/*
 * Reads an id and a type from the intent and loads either a film category with its paged, sortable
 * films (type 0) or a user-like list (type 1). Everything goes into one three-column grid. The
 * grid sits inside HeadZoomScrollView, which fades in the title bar as the page scrolls and
 * stretches the cover image on over-pull. Observers render the category, the list, the total
 * count, the collect state, the refresh and load-more results, and an ad that is either a
 * placement id or the app's own content. Login success from LiveDataBus reloads the collect state.
 * Collect needs login first.
 */
package com.nornelix.daqiandy.ui.videofeature

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.VideoFeatureAdapter
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.bean.CategoryContentBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.databinding.ActivityVideoFeatureBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.videofeature.frg.BottomSelectListFragment
import com.nornelix.daqiandy.widgets.HeadZoomScrollView
import com.nornelix.daqiandy.widgets.ads.BannerAdsView
import com.nornelix.daqiandy.widgets.player.Utils
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpacingItemDecoration

/**
 * A thematic collection (film category): cover, name, description, its films sorted as chosen,
 * with collect and share in the title bar. Type 1 shows the "guess you like" list instead.
 */
class VideoFeatureActivity : BaseMvvmActivity<ActivityVideoFeatureBinding, VideoFeatureViewModel>() {
    override val viewModel: VideoFeatureViewModel by viewModels()

    private lateinit var videoFeatureAdapter: VideoFeatureAdapter
    private var headHeight = 0

    override fun initData() {
        viewModel.id = intent.getLongExtra(ID, 0)
        viewModel.type = intent.getIntExtra(TYPE, 0)
        // The title bar starts fully transparent and fades in as the page scrolls.
        binding.title.root.alpha = 0f
        initAdapter()
        initListener()
        initObserver()
        viewModel.getData()
    }

    private fun initAdapter() {
        videoFeatureAdapter = VideoFeatureAdapter(mutableListOf())
        // Three columns with 10dp and 12dp spacing, without edge spacing.
        binding.rlvVideo.layoutManager = GridLayoutManager(this, 3)
        binding.rlvVideo.addItemDecoration(
            GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10f), DensityUtils.dp2px(this, 12f), false)
        )
        // Nested scrolling is off because the grid sits inside nestSV, which does the scrolling.
        binding.rlvVideo.isNestedScrollingEnabled = false
        binding.rlvVideo.adapter = videoFeatureAdapter
        videoFeatureAdapter.itemClick { _, _, position ->
            FilmDetailActivity.open(this, videoFeatureAdapter.data[position].id)
        }
    }

    private fun initListener() {
        binding.title.llBack.click { finish() }
        binding.title.llCollect.click {
            // When logged out, a one-key login runs first and then the collect step for the
            // logged-in path.
            if (viewModel.isLogin()) {
                viewModel.clickCollection(this)
            } else {
                viewModel.oneKeyLogin(this) { viewModel.clickCollectionLogin(this) }
            }
        }
        binding.title.llShare.click { showShare() }
        binding.tvSelectType.click { showSelectType() }
        // Pull to refresh is disabled. Load more is on only for type 0, the paged category list.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(viewModel.type == 0)
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.onLoadMore() }
        // The cover's original height is stored as the base for the zoom below.
        headHeight = binding.imgHead.layoutParams.height
        binding.nestSV.setOnScrollListener(object : HeadZoomScrollView.OnScrollListener {
            override fun onScroll(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                // The fade reaches full opacity after 90dp of scroll. For example, with 90dp at
                // 270px, a scrollY of 135 gives alpha 0.5, and anything from 270 up gives 1.
                val alpha = (scrollY / Utils.dp2px(90f)).coerceIn(0f, 1f)
                binding.title.root.alpha = alpha
                binding.title.tvTitle.alpha = alpha
            }

            override fun scaleZoom(height: Int) {
                val layoutParams = binding.imgHead.layoutParams
                // The cover grows by the pull distance, and negative values are clamped to 0 so it
                // never shrinks below its base height.
                layoutParams.height = headHeight + height.coerceAtLeast(0)
                binding.imgHead.layoutParams = layoutParams
            }
        })
    }

    private fun initObserver() {
        // The cover is loaded only when its url is non-null. The description row is hidden when
        // the description is null or empty.
        viewModel.filmCategoryLiveData.observe(this) { bean ->
            bean.coverImage?.let { binding.imgHead.loadCommonNet(this, it, scaleWithImage = 375) }
            binding.tvName.text = bean.name
            binding.title.tvTitle.text = bean.name
            binding.title.tvTitle.visibility = View.VISIBLE
            if (bean.description.isNullOrEmpty()) {
                binding.tvDes.visibility = View.GONE
            } else {
                binding.tvDes.visibility = View.VISIBLE
                binding.tvDes.text = bean.description
            }
        }
        viewModel.filmCategoryContentLiveData.observe(this) {
            videoFeatureAdapter.setList(it)
        }
        viewModel.loadDataLiveData.observe(this) {
            // The whole list is set, then the range from position to the end is notified. For
            // example, 30 items with position 20 notify items 20 to 29.
            videoFeatureAdapter.setList(it.data)
            videoFeatureAdapter.notifyItemRangeChanged(it.position, it.data.size - it.position)
        }
        // Both user-like sources go through showUserLike, which replaces the grid and sets the
        // total count to the list size.
        viewModel.userLikeLiveData.observe(this) { showUserLike(it) }
        viewModel.userLikeSortLiveData.observe(this) { showUserLike(it) }
        viewModel.filmTotalNumLiveDate.observe(this) {
            binding.llNum.tvTotalNum.text = String.format(getString(R.string.film_total_num), it)
        }
        // Any nonzero state marks the collect icon as selected.
        viewModel.collectStateLiveData.observe(this) { state ->
            binding.title.imgCollect.isSelected = state != 0
        }
        // A login result above 0 reloads the collect state, and only for type 0.
        LiveDataBus.getInstance().with("login_success", Int::class.java).observe(this) { result ->
            if (result > 0 && viewModel.type == 0) {
                viewModel.getCollectionState()
            }
        }
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map carries either the refresh key or the more key. A missing or non-true value
            // finishes as failed.
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                binding.refreshLayout.finishRefresh(it[RefreshAndMore.STATE_REFRESH.name] == true)
            } else {
                binding.refreshLayout.finishLoadMore(it[RefreshAndMore.STATE_MORE.name] == true)
            }
        }
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
        // Without own ads, a placement id, if present, is added. With own ads, the video url is
        // preferred over the image url, showAdsType gets true when the ad is shown and false on
        // click.
        viewModel.adsLiveData.observe(this) { bean ->
            binding.adsView.visibility = View.VISIBLE
            val ownerAds = bean.ownerAds
            if (ownerAds == null) {
                bean.adsPlacementID?.let { binding.adsView.addAdsView(this, it, 0f) }
            } else {
                binding.adsView.setOwnAdsContent(
                    ownerAds.videoUrl ?: ownerAds.imageUrl, ownerAds.imageUrl, bean.width, bean.height
                )
                binding.adsView.setOnAdsListener(object : BannerAdsView.OnAdsListener {
                    override fun click() {
                        viewModel.showAdsType(ownerAds, false, this@VideoFeatureActivity)
                    }
                })
                viewModel.showAdsType(ownerAds, true, this)
            }
        }
    }

    private fun showUserLike(list: List<UserLikeBean>) {
        videoFeatureAdapter.setList(list.map {
            // User-like items are mapped field by field into CategoryContentBean so the same
            // adapter can show them.
            CategoryContentBean(it.id, it.title, it.coverVerticalImage, it.score, it.languages, it.memberLevel, it.unlockPlayback)
        })
        binding.llNum.tvTotalNum.text = String.format(getString(R.string.film_total_num), list.size)
    }

    private fun showSelectType() {
        val names = resources.getStringArray(R.array.video_feature_sort_types)
        // Sort values start at 1, so the first name in the array maps to 1.
        val items = names.mapIndexed { index, name -> BottomSelectItemBean(name, index + 1) }
        BottomSelectListFragment.newInstance().show(
            supportFragmentManager, getString(R.string.video_feature_select_type_title), items,
            object : BottomSelectListFragment.SelectListener {
                override fun select(position: BottomSelectItemBean) {
                    binding.tvSelectTypeTxt.text = position.name
                    viewModel.updateSelectType(position)
                }
            })
    }

    private fun showShare() {
        val category = viewModel.filmCategory
        ShareFragment.newInstance().show(
            supportFragmentManager, category?.coverImage, category?.name, category?.description, viewModel.id, 1
        )
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner ad's auto refresh each time the screen is paused.
        binding.adsView.stopBannerAdAutoRefresh()
    }

    companion object {
        const val ID = "id"
        const val TYPE = "type"

        fun open(context: Context?, id: Long?, type: Int = 0) {
            // A null context or id opens nothing.
            if (context == null || id == null) return
            val intent = Intent(context, VideoFeatureActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }
}

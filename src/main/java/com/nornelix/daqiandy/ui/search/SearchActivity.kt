/*
 * Runs a search screen with five layouts: rank board, history plus rank board, live suggestion
 * list, paged result grid, and everything hidden. showTypeView picks one of these layouts in
 * response to both the text field and SearchViewModel LiveData. initData builds the four adapters
 * first, then calls viewModel.initData, registers observers and wires listeners last, because the
 * listeners and observers use the lateinit adapters. Typing asks the view model for suggestions,
 * while the IME search action and taps on suggestions, results, ranks or top cards go to view
 * model methods whose LiveData refill the adapters. The banner's auto refresh runs only while the
 * rank group is visible; showTypeView, onPause and onResume all apply this rule. The flags
 * isClickHighLight, pushType and showTopNum live on the view model and are read and written here.
 */
package com.nornelix.daqiandy.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.bean.SearchKeyWord
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.RankAdapter
import com.nornelix.daqiandy.adapter.SearchAdapter
import com.nornelix.daqiandy.adapter.SearchHistoryAdapter
import com.nornelix.daqiandy.adapter.SearchResultAdapter
import com.nornelix.daqiandy.bean.FilmRankBean
import com.nornelix.daqiandy.bean.HighLightBean
import com.nornelix.daqiandy.databinding.ActivitySearchBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.utils.setTargetTextColor
import com.nornelix.daqiandy.widgets.ads.max.MaxBannerView
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpaceItem1Decoration
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpacingItemDecoration
import kotlinx.coroutines.delay

/**
 * Registered under this router path, so the screen can be opened by path as well as through
 * open().
 */
@Route(path = "/app/SearchActivity")
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding, SearchViewModel>(),
    SearchVideoReportFragmentDialogListener {

    /**
     * Activity-scoped via viewModels(), so the same instance and its LiveData survive
     * configuration changes.
     */
    override val viewModel: SearchViewModel by viewModels()

    /**
     * Each of these four adapters is created by its init*View method; initData calls those before
     * initObserver and initListener, and any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter
    private lateinit var rankAdapter: RankAdapter
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var searchResultAdapter: SearchResultAdapter
    /**
     * Built on the first showSkeletonView call and reused after that; hideSkeletonView does
     * nothing while it is still null.
     */
    private var skeletonScreen: SkeletonScreen? = null  //骨架屏
    /**
     * Stays null for members and until bannerViewLiveData emits true, so every call on it goes
     * through ?.; showBannerView replaces it each time it runs.
     */
    private var maxBannerView: MaxBannerView? = null
    /**
     * Created only when the empty view's search_movie text is tapped.
     */
    private var mSearchVideoReportFragmentDialog: SearchVideoReportFragmentDialog? = null

    companion object {
        /**
         * Extra key read back in initData; a null or empty value makes the screen fetch its hint
         * from the view model.
         */
        const val TIPS = "tips"
        /**
         * The extra is put even when tips is null, and getStringExtra then returns null, which
         * initData treats like an empty hint.
         */
        fun open(context: Context, tips: String? = null) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(TIPS, tips)
            context.startActivity(intent)
        }
    }


    private fun hideSkeletonView() {
        skeletonScreen?.hide()
    }

    private fun initEditHintText(hint: String) {
        binding.etSearch.hint = hint
    }

    private fun initHistoryView() {
        //历史
        val historyList = arrayListOf<SearchHistoryEntity>()
        searchHistoryAdapter = SearchHistoryAdapter(historyList)
        binding.rlvHistory.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The density factor turns dp into px and toInt truncates, so on a 2.75 density screen 16
        // and 8 become 44 and 22 px.
        binding.rlvHistory.setItemDecoration(
            HorizontalItemDecoration(
                (resources.displayMetrics.density * 16).toInt(), (resources.displayMetrics.density * 8).toInt()
            )
        )
        binding.rlvHistory.adapter = searchHistoryAdapter
    }

    private fun initListener() {
        binding.tvCancel.click {
            finish()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // afterTextChanged also fires for programmatic setText; the suggestion click sets
            // isClickHighLight just before its setText, so that change returns here and does not
            // start a new suggestion query.
            override fun afterTextChanged(s: Editable?) {
                if (viewModel.isClickHighLight) return
                // Trimmed, so input made only of spaces, such as "  ", takes the empty branch.
                val currentInput = binding.etSearch.text.trim().toString()
                if (currentInput.isNotEmpty()) {
                    // pushType is set in initData for type 1 launches; those launches keep every
                    // section hidden (4) instead of showing the suggestion list (2), but still
                    // request suggestions.
                    if (viewModel.pushType) {
                        showTypeView(4)
                    } else {
                        showTypeView(2)
                    }

                    viewModel.getSearchKeyWorldList(currentInput)
                } else {
                    // With empty input the view model chooses which idle layout to return to.
                    viewModel.showTypeView(this@SearchActivity)
                }
            }
        })

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //真正的搜索部分
                SoftKeyBoardUtil.closeKeyboard(this)
                // The keyboard is closed and focus cleared before searching, so the result grid is
                // not covered.
                binding.etSearch.clearFocus()
                var keyWord = binding.etSearch.text.trim().toString()
                if (keyWord.isEmpty()) {
                    // An empty field falls back to the hint, which holds either the tips extra or
                    // the fetched search tip, so pressing search on an empty field searches for
                    // that hint text.
                    keyWord = binding.etSearch.hint.trim().toString()
                }
                LogUtils.log("etSearch===${keyWord}")
                viewModel.searchKeyWord(this,keyWord)
                // Returning true consumes the search action; every other action returns false and
                // keeps its default handling.
                true
            } else {
                false
            }
        }
        //highLight click
        searchAdapter.setOnItemClickListener { _, _, position ->
            viewModel.isClickHighLight = true
            val highLightBean = searchAdapter.data[position]
            binding.etSearch.setText(highLightBean.title)
            // Moves the cursor to the end of the inserted title.
            binding.etSearch.setSelection(highLightBean.title!!.length)
            viewModel.clickHightLightView(this, position)
        }

        //result click
        searchResultAdapter.setOnItemClickListener { _, _, position ->
            viewModel.clickResultView(this, position)
        }

        //top 1 click
        binding.ctTop1.click {
            // Top cards pass their 1-based place, so ctTop1 maps to 1, ctTop2 to 2 and ctTop3 to
            // 3.
            viewModel.clickTop(this, 1)
        }

        //top 2 click
        binding.ctTop2.click {
            viewModel.clickTop(this, 2)
        }

        //top 3 click
        binding.ctTop3.click {
            viewModel.clickTop(this, 3)
        }

        //历史记录 点击事件
        searchHistoryAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as SearchHistoryEntity
            // Only fills the field and does not search; the resulting afterTextChanged takes its
            // normal path unless isClickHighLight is still set.
            binding.etSearch.setText(item.searchStr)
            binding.etSearch.setSelection(item.searchStr.length)
        }

        //清除历史记录
        binding.imgClear.click {
            viewModel.clearHistory(this)
        }

        //榜单点击事件
        rankAdapter.setOnItemClickListener { _, _, position ->
            viewModel.clickRank(this, position)
        }

    }

    private fun initObserver() {
        // ranksLiveData drives the three top cards, while ranksRecycleViewLiveData fills the grid
        // below them.
        viewModel.ranksLiveData.observe(this) {
            updateTopView(it)
        }
        viewModel.ranksRecycleViewLiveData.observe(this) {
            rankAdapter.setList(it)
        }
        viewModel.hightLightLiveData.observe(this) {
            // The tags are set before setList, so rows bound by setList already use the current
            // start and end tags.
            searchAdapter.setLabel(
                viewModel.hightLightData?.highLightStartTag, viewModel.hightLightData?.highLightEndTag
            )
            searchAdapter.setList(it)
        }
        viewModel.searchKeyWordLiveData.observe(this) {
            searchResultAdapter.setList(it)

            // Uses the same empty-field-to-hint fallback as the IME action, so the heading names
            // the term that was actually searched.
            var key = binding.etSearch.text.trim().toString()
            if (key.isEmpty()) {
                key = binding.etSearch.hint.trim().toString()
            }
            binding.tvSearch.text = String.format(getString(R.string.search_relation_film), key)
            // Every new result list switches the screen to the result layout (3).
            showTypeView(3)
        }
        viewModel.showTypeViewLiveData.observe(this) {
            showTypeView(it)
        }
        viewModel.searchHistoryLiveData.observe(this) {
            searchHistoryAdapter.setList(it)
        }
        viewModel.skeletonViewLiveData.observe(this) {
            LogUtils.log("skeletonViewLiveData===${it}")
            // The emitted Boolean works inverted to the view names: true hides the skeleton and
            // false shows it.
            if (it) {
                hideSkeletonView()
            } else {
                showSkeletonView()
            }
        }
        viewModel.searchTipLiveData.observe(this) {
            initEditHintText(it)
        }

        //No More Data
        binding.refreshLayout.setEnableLoadMore(true)
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                // true locks the footer into its no-more-data state so no further load-more
                // requests fire; false unlocks it again.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
        viewModel.bannerViewLiveData.observe(this) {
            // Only true acts; false leaves an existing banner in place.
            if (it) {
                showBannerView()
            }
        }
    }

    //初始化榜单
    private fun initRankView() {
        val rankList = arrayListOf<FilmRankBean>()
        rankAdapter = RankAdapter(rankList)
        binding.rlvRanking.layoutManager = GridLayoutManager(this, 2)
        // Span count 2 must match the GridLayoutManager above; the spacings are 12 dp and 15 dp
        // converted to px with the density factor.
        val decoration = GridSpacingItemDecoration(
            2, (resources.displayMetrics.density * 12f).toInt(), (resources.displayMetrics.density * 15f).toInt(), true
        )
        binding.rlvRanking.addItemDecoration(decoration)
        binding.rlvRanking.adapter = rankAdapter


    }

    // the adapter's data setter is internal to BRVAH
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "UNCHECKED_CAST")
    private fun initSearchResultView() {
        val lists = ArrayList<SearchKeyWord>()
        searchResultAdapter = SearchResultAdapter(lists)
        // Pads get 4 columns and phones 3; the decoration below makes the same check so its span
        // count matches the layout manager.
        if (DeviceInfoUtils.isPad(this)) {
            val manager = GridLayoutManager(this, 4)
            binding.rlvSearchResult.layoutManager = manager
        } else {
            val manager = GridLayoutManager(this, 3)
            binding.rlvSearchResult.layoutManager = manager
        }
        val decoration = if (DeviceInfoUtils.isPad(this)) {
            GridSpaceItem1Decoration(4, (resources.displayMetrics.density * 14f).toInt(), (resources.displayMetrics.density * 10f).toInt())
        } else {
            GridSpaceItem1Decoration(3, (resources.displayMetrics.density * 14f).toInt(), (resources.displayMetrics.density * 10f).toInt())
        }
        binding.rlvSearchResult.addItemDecoration(decoration)
        binding.rlvSearchResult.adapter = searchResultAdapter

        /*
        下拉刷新 上拉加载实现
         */
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map is keyed by enum names: a map that contains the STATE_REFRESH key counts as
            // a refresh result, and any other map counts as a load-more result.
            when {
                it.containsKey(RefreshAndMore.STATE_REFRESH.name) -> {
                    //refresh
                    LogUtils.log("STATE_REFRESH===${it[RefreshAndMore.STATE_REFRESH.name]}")
                    // Only an explicit true ends the refresh as a success; false or a null value
                    // ends it as failed.
                    if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.refreshLayout.finishRefresh(false)
                    }
                }
                else -> {
                    //more
                    LogUtils.log("STATE_MORE===${it[RefreshAndMore.STATE_MORE.name]}")
                    // Same rule for load more: for example, a map holding STATE_MORE to false, or
                    // one without that key, calls finishLoadMore(false).
                    if (it[RefreshAndMore.STATE_MORE.name] == true) {
                        binding.refreshLayout.finishLoadMore()
                    } else {
                        binding.refreshLayout.finishLoadMore(false)
                    }
                }
            }
        }
        viewModel.loadDataLiveData.observe(this) {
            val data = it.data
            // The internal setter swaps in the view model's list as the adapter's backing list;
            // the rows from it.position on are the new page.
            searchResultAdapter.data = data as MutableList<SearchKeyWord>
            // For example, with position 20 and a 35-row list, this notifies 15 rows inserted at
            // 20..34; rows before position must not have changed, or they stay stale on screen.
            searchResultAdapter.notifyItemRangeInserted(it.position, data.size - it.position)
        }

        // 设置刷新监听器
        binding.refreshLayout.setOnRefreshListener {
            // The outcome of both calls comes back through refreshAndMoreLiveData and
            // loadDataLiveData, registered above.
            viewModel.onRefresh()
        }

        // 设置加载更多监听器
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }

    }

    @SuppressLint("InflateParams")
    private fun initSearchView() {
        val searchList = arrayListOf<HighLightBean>()
        searchAdapter = SearchAdapter(searchList)
        binding.rlvSearch.layoutManager = LinearLayoutManager(this)
        binding.rlvSearch.adapter = searchAdapter

        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, which the InflateParams suppression on this method allows;
        // the adapter attaches it as its empty view.
        val emptyView = inflater.inflate(R.layout.layout_search_empty, null, false)
        // The image is hidden, so the empty view shows only its text.
        emptyView.findViewById<ImageView>(R.id.img_empty).visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.search_content)
            .setTargetTextColor(
                getString(R.string.apply),
                getCompatColor(R.color.color_727379),
                getCompatColor(R.color.language_tab_txt)
            )

        emptyView.findViewById<TextView>(R.id.search_movie).setOnClickListener {
            // The dialog gets this activity as its listener, and resultCallBack below receives
            // what the user enters in it.
            mSearchVideoReportFragmentDialog = SearchVideoReportFragmentDialog.newInstance(this)
            mSearchVideoReportFragmentDialog?.show(supportFragmentManager)
        }

        // The adapter shows this view whenever the suggestion list is empty.
        searchAdapter.setEmptyView(emptyView)
    }

    private fun showSkeletonView() {
        // A second call reuses the existing screen; the first call binds a skeleton layout over
        // rootView with a 1000 ms shimmer at angle 0.
        if (skeletonScreen != null) {
            skeletonScreen!!.show()
        } else {
            skeletonScreen = Skeleton.bind(binding.rootView)
                .load(R.layout.layout_skeleton_view_search)
                .duration(1000)
                .color(R.color.shimmer_color)
                .angle(0)
                .build()
                .show()
        }
    }

    private fun showTopNum() {
        // Cards beyond the count are set INVISIBLE rather than GONE, so the cards that remain keep
        // their places; a value outside 0..3 leaves all visibility unchanged.
        when (viewModel.showTopNum) {
            0 -> {
                //show 0 个
                binding.ctTop1.visibility = View.INVISIBLE
                binding.ctTop2.visibility = View.INVISIBLE
                binding.ctTop3.visibility = View.INVISIBLE
            }
            1 -> {
                //show 1 个
                binding.ctTop1.visibility = View.VISIBLE
                binding.ctTop2.visibility = View.INVISIBLE
                binding.ctTop3.visibility = View.INVISIBLE
            }
            2 -> {
                //show 2个
                binding.ctTop1.visibility = View.VISIBLE
                binding.ctTop2.visibility = View.VISIBLE
                binding.ctTop3.visibility = View.INVISIBLE
            }
            3 -> {
                //show 3个
                binding.ctTop1.visibility = View.VISIBLE
                binding.ctTop2.visibility = View.VISIBLE
                binding.ctTop3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Branches on the list size: 0, 1 and 2 are handled explicitly, while a null list or a size of
     * 3 or more falls to else. There only the first three items are used, and a null list leaves
     * names empty, scores "", badges GONE and showTopNum at 3.
     */
    private fun updateTopView(it: MutableList<FilmRankBean>?) {
        when (it?.size) {
            0 -> {
                // An empty list only records the count; showTopNum at the end hides all three
                // cards.
                viewModel.showTopNum = 0
            }
            1 -> {
                // The cover is loaded only when its URL is non-null; otherwise the card keeps
                // whatever image it showed before.
                it[0].coverVerticalImage?.let { it1 ->
                    binding.imgTop1.loadRoundImageNet(
                        context = this@SearchActivity,
                        resId = it1,
                        radius = 110
                    )
                }
                // A null score shows as blank text instead of "null".
                if (it[0].score == null) {
                    binding.tvScore.text = ""
                } else {
                    binding.tvScore.text = it[0].score.toString()
                }
                binding.tvName1.text = it[0].title
                // Hides cards 2 and 3 here; showTopNum at the end sets the same states again from
                // showTopNum = 1.
                binding.ctTop2.visibility = View.INVISIBLE
                binding.ctTop3.visibility = View.INVISIBLE
                viewModel.showTopNum = 1
                // memberLevel 1 shows the vip badge, 2 shows the premium badge, and any other
                // value, including null, hides the badge.
                when (it[0].memberLevel) {
                    1 -> {
                        binding.imgPremiumVip1.visibility = View.VISIBLE
                        binding.imgPremiumVip1.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_vip
                        )
                    }
                    2 -> {
                        binding.imgPremiumVip1.visibility = View.VISIBLE
                        binding.imgPremiumVip1.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_premium_vip
                        )
                    }
                    else -> {
                        binding.imgPremiumVip1.visibility = View.GONE
                    }
                }
            }
            2 -> {
                it[0].coverVerticalImage?.let { it1 ->
                    binding.imgTop1.loadRoundImageNet(
                        context = this@SearchActivity,
                        resId = it1,
                        radius = 110
                    )
                }
                if (it[0].score == null) {
                    binding.tvScore.text = ""
                } else {
                    binding.tvScore.text = it[0].score.toString()
                }
                binding.tvName1.text = it[0].title
                it[1].coverVerticalImage?.let { it2 ->
                    binding.imgTop2.loadRoundImageNet(
                        context = this@SearchActivity,
                        resId = it2,
                        radius = 110
                    )
                }
                if (it[1].score == null) {
                    binding.tvScore2.text = ""
                } else {
                    binding.tvScore2.text = it[1].score.toString()
                }
                binding.tvName2.text = it[1].title
                binding.ctTop3.visibility = View.INVISIBLE
                viewModel.showTopNum = 2
                when (it[0].memberLevel) {
                    1 -> {
                        binding.imgPremiumVip1.visibility = View.VISIBLE
                        binding.imgPremiumVip1.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_vip
                        )
                    }
                    2 -> {
                        binding.imgPremiumVip1.visibility = View.VISIBLE
                        binding.imgPremiumVip1.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_premium_vip
                        )
                    }
                    else -> {
                        binding.imgPremiumVip1.visibility = View.GONE
                    }
                }
                when (it[1].memberLevel) {
                    1 -> {
                        binding.imgPremiumVip2.visibility = View.VISIBLE
                        binding.imgPremiumVip2.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_vip
                        )
                    }
                    2 -> {
                        binding.imgPremiumVip2.visibility = View.VISIBLE
                        binding.imgPremiumVip2.loadResImage(
                            this@SearchActivity,
                            R.drawable.ic_user_name_premium_vip
                        )
                    }
                    else -> {
                        binding.imgPremiumVip2.visibility = View.GONE
                    }
                }
            }
            else -> {
                with(binding) {
                    /*
                    1: 共show top 1
                    2: 共show top 2
                    其他：共show top 3
                     */
                    it?.get(0)?.coverVerticalImage?.let { it1 ->
                        imgTop1.loadRoundImageNet(
                            context = this@SearchActivity,
                            resId = it1,
                            radius = 110
                        )
                    }
                    // The elvis operator turns a missing item or a null score into "".
                    tvScore.text = it?.get(0)?.score?.toString() ?: ""
                    tvName1.text = it?.get(0)?.title
                    it?.get(1)?.coverVerticalImage?.let { it2 ->
                        imgTop2.loadRoundImageNet(
                            context = this@SearchActivity,
                            resId = it2,
                            radius = 110
                        )
                    }
                    tvScore2.text = it?.get(1)?.score?.toString() ?: ""
                    tvName2.text = it?.get(1)?.title
                    it?.get(2)?.coverVerticalImage?.let { it3 ->
                        imgTop3.loadRoundImageNet(
                            context = this@SearchActivity,
                            resId = it3,
                            radius = 110
                        )
                    }
                    tvScore3.text = it?.get(2)?.score?.toString() ?: ""
                    tvName3.text = it?.get(2)?.title

                    //show top 3
                    viewModel.showTopNum = 3
                    when (it?.get(0)?.memberLevel) {
                        1 -> {
                            imgPremiumVip1.visibility = View.VISIBLE
                            imgPremiumVip1.loadResImage(this@SearchActivity, R.drawable.ic_user_name_vip)
                        }
                        2 -> {
                            imgPremiumVip1.visibility = View.VISIBLE
                            imgPremiumVip1.loadResImage(
                                this@SearchActivity,
                                R.drawable.ic_user_name_premium_vip
                            )
                        }
                        else -> {
                            imgPremiumVip1.visibility = View.GONE
                        }
                    }
                    when (it?.get(1)?.memberLevel) {
                        1 -> {
                            imgPremiumVip2.visibility = View.VISIBLE
                            imgPremiumVip2.loadResImage(this@SearchActivity, R.drawable.ic_user_name_vip)
                        }
                        2 -> {
                            imgPremiumVip2.visibility = View.VISIBLE
                            imgPremiumVip2.loadResImage(
                                this@SearchActivity,
                                R.drawable.ic_user_name_premium_vip
                            )
                        }
                        else -> {
                            imgPremiumVip2.visibility = View.GONE
                        }
                    }
                    when (it?.get(2)?.memberLevel) {
                        1 -> {
                            imgPremiumVip3.visibility = View.VISIBLE
                            imgPremiumVip3.loadResImage(this@SearchActivity, R.drawable.ic_user_name_vip)
                        }
                        2 -> {
                            imgPremiumVip3.visibility = View.VISIBLE
                            imgPremiumVip3.loadResImage(
                                this@SearchActivity,
                                R.drawable.ic_user_name_premium_vip
                            )
                        }
                        else -> {
                            imgPremiumVip3.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Runs after every branch has set showTopNum, so card visibility always matches the count
        // just stored.
        showTopNum()
    }

    override fun initData() {
        var tips = intent.getStringExtra(TIPS)
        // A launch with int extra type 1 starts in the hidden layout (4), sets pushType for the
        // text watcher, and replaces any tips extra with a fixed hint.
        if (intent.getIntExtra("type", 0)==1){
            showTypeView(4)
            viewModel.pushType=true
            tips=getString(R.string.search_relation_film_tip)
            // launchWhenResumed suspends until the activity is resumed, then waits 500 ms before
            // asking for the keyboard on etSearch.
            lifecycleScope.launchWhenResumed {
                delay(500)
                SoftKeyBoardUtil.showKeyBord(binding.etSearch, this@SearchActivity)
            }
        }
        if (tips.isNullOrEmpty()) {
            initEditHintText("")
            // The fetched tip reaches the hint through searchTipLiveData; the observer is
            // registered later, but LiveData delivers its latest value to a new observer, so a tip
            // that arrives earlier is not lost.
            viewModel.getSearchTips()
        } else {
            initEditHintText(tips)
        }
        initHistoryView()
        initRankView()
        initSearchView()
        initSearchResultView()
        // Runs before initObserver; any values it posts are replayed to the observers when they
        // register.
        viewModel.initData(this)
        initObserver()
        // Listeners come last because they call methods on the adapters built by the init*View
        // calls above.
        initListener()
        // The view model chooses the starting layout, overriding the layout 4 set for type 1
        // launches only if it reports a different type.
        viewModel.showTypeView(this)
    }

    override fun onPause() {
        super.onPause()
        // Refresh stops while paused; onResume restarts it only when the rank group is visible,
        // the same rule setBannerAds applies.
        maxBannerView?.stopBannerAdAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        if (binding.groupRank.visibility == View.VISIBLE) {
            LogUtils.log("banner====onResume===binding.groupRank.visibility==${binding.groupRank.visibility}")
            maxBannerView?.startBannerAdAutoRefresh()
        }
    }

    /**
     * 根据type参数设置界面的显示
     * @param type 根据这个type来设置显示 0：显示榜单  1：显示历史记录+榜单  2：显示实时搜索  3：显示搜索结果  4：全部隐藏
     *
     */
    fun showTypeView(type: Int) {
        when (type) {
            0 -> {
                binding.rlvSearch.visibility = View.GONE
                binding.groupHistory.visibility = View.GONE
                binding.groupRank.visibility = View.VISIBLE
                binding.groupSearchResult.visibility = View.GONE

                // All three cards are made visible first, and showTopNum then hides the ones
                // beyond the stored count.
                binding.ctTop1.visibility = View.VISIBLE
                binding.ctTop2.visibility = View.VISIBLE
                binding.ctTop3.visibility = View.VISIBLE
                showTopNum()
            }
            1 -> {
                binding.rlvSearch.visibility = View.GONE
                binding.groupHistory.visibility = View.VISIBLE
                binding.groupRank.visibility = View.VISIBLE
                binding.groupSearchResult.visibility = View.GONE

                binding.ctTop1.visibility = View.VISIBLE
                binding.ctTop2.visibility = View.VISIBLE
                binding.ctTop3.visibility = View.VISIBLE
                showTopNum()
            }
            2 -> {
                binding.rlvSearch.visibility = View.VISIBLE
                binding.groupHistory.visibility = View.GONE
                binding.groupRank.visibility = View.GONE
                binding.groupSearchResult.visibility = View.GONE

                binding.ctTop1.visibility = View.GONE
                binding.ctTop2.visibility = View.GONE
                binding.ctTop3.visibility = View.GONE
            }
            3 -> {
                binding.rlvSearch.visibility = View.GONE
                binding.groupHistory.visibility = View.GONE
                binding.groupRank.visibility = View.GONE
                binding.groupSearchResult.visibility = View.VISIBLE

                binding.ctTop1.visibility = View.GONE
                binding.ctTop2.visibility = View.GONE
                binding.ctTop3.visibility = View.GONE
            }
            4 -> {
                binding.rlvSearch.visibility = View.GONE
                binding.groupHistory.visibility = View.GONE
                binding.groupRank.visibility = View.GONE
                binding.groupSearchResult.visibility = View.GONE

                binding.ctTop1.visibility = View.GONE
                binding.ctTop2.visibility = View.GONE
                binding.ctTop3.visibility = View.GONE
            }
        }
        // Runs for every type, including unknown ones that change no views, so the banner refresh
        // always follows the rank group's current visibility.
        setBannerAds()
    }

    private fun setBannerAds() {
        if (binding.groupRank.visibility == View.VISIBLE) {
            maxBannerView?.startBannerAdAutoRefresh()
        } else {
            maxBannerView?.stopBannerAdAutoRefresh()
        }
        LogUtils.log("banner====setBannerAds===binding.groupRank.visibility==${binding.groupRank.visibility}")
    }

    private fun showBannerView() {
        // Members get the banner container hidden, and no banner is created.
        val userInfo = VipHelper.instance.isMember()
        if (userInfo) {
            binding.flContainer.visibility = View.GONE
            return
        }
        // Clearing the container and stopping the old banner's refresh before creating a new one
        // keeps repeated true emissions from stacking banners.
        binding.flContainer.removeAllViews()
        maxBannerView?.stopBannerAdAutoRefresh()
        maxBannerView = MaxBannerView().apply {
            setAdBannerListener(object : MaxBannerView.AdBannerListener {
                override fun show() {
                    // The ad tag becomes visible only once an ad has actually shown.
                    binding.tvAdTag.visibility = View.VISIBLE
                    UMEventUtil.adsEvent(5)
                    viewModel.reportUser(2, this@SearchActivity)
                }

                override fun click() {
                    UMEventUtil.adsEvent(6)
                    viewModel.reportUser(1, this@SearchActivity)
                }
            })
        }
        // Loads the banner for this placement name into flContainer, which was emptied above.
        maxBannerView?.createBannerAd(
            this@SearchActivity,
            "find_mainpage_finddetail_ads",
            binding.flContainer
        )
    }

    /**
     * Called by the report dialog; the three strings are passed unchanged to the view model.
     */
    override fun resultCallBack(movie: String, country: String, language: String) {
        viewModel.applyCreateMovies(movie,country,language)
    }
}

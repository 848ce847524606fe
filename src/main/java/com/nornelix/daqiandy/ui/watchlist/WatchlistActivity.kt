/*
 * Shows one screen in one of two modes, chosen by the TYPE extra: a library mode backed by
 * WatchLibAdapter and a collection mode backed by WatchCollectionAdapter. Both modes share one
 * RecyclerView in a three-column grid and one refresh layout. initData fills in the texts, builds
 * the adapter for the chosen mode, registers the LiveData observers, passes the type to the view
 * model and then wires the click listeners. Every observer writes through a safe call, so updates
 * meant for the mode not in use do nothing.
 */
package com.nornelix.daqiandy.ui.watchlist

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.WatchCollectionAdapter
import com.nornelix.daqiandy.adapter.WatchLibAdapter
import com.nornelix.daqiandy.databinding.ActivityWatchlisBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpacingItemDecoration

class WatchlistActivity :
    BaseMvvmActivity<ActivityWatchlisBinding, WatchlistViewModel>() {
    override val viewModel: WatchlistViewModel by viewModels()

    /**
     * Only initLibRlv sets this field, so it stays null in collection mode and its observers and
     * item clicks are skipped there.
     */
    var watchAdapter: WatchLibAdapter? = null
    /**
     * Only initCollectionRlv sets this field, so it stays null in library mode.
     */
    var watchCollectionAdapter: WatchCollectionAdapter? = null

    companion object {
        const val TYPE = "type"
        const val TYPE_LIB = 0 //添加至your资料库
        const val TYPE_COLLECTION = 1 //添加至your列表

        /**
         * Starts the screen sliding in from the bottom; the overridden finish plays the matching
         * exit animation.
         */
        fun open(context: Activity, type: Int) {
            val intent = Intent(context, WatchlistActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.anim_activity_bottom_in,
                R.anim.anim_activity_bottom_silent
            )
        }
    }

    /**
     * Uses a three-column grid whose spacing of 10dp and 12dp is converted to pixels. Pulling to
     * refresh or to load more only calls the view model, and the outcome returns through
     * refreshAndMoreLiveData to close the indicator.
     */
    private fun initCollectionRlv() {
        val layoutManager =
            GridLayoutManager(this, 3)
        binding.rlvWatch.layoutManager = layoutManager
        binding.rlvWatch.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtils.dp2px(this, 10f),
                DensityUtils.dp2px(this, 12f),
                false
            )
        )
        watchCollectionAdapter = WatchCollectionAdapter(mutableListOf())
        binding.rlvWatch.adapter = watchCollectionAdapter
        //1 刷新 2.加载
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }
    }

    /**
     * Same grid, spacing and refresh wiring as initCollectionRlv, but it creates the library
     * adapter instead.
     */
    private fun initLibRlv() {
        val layoutManager =
            GridLayoutManager(this, 3)
        binding.rlvWatch.layoutManager = layoutManager
        binding.rlvWatch.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtils.dp2px(this, 10f),
                DensityUtils.dp2px(this, 12f),
                false
            )
        )
        watchAdapter = WatchLibAdapter(mutableListOf())
        binding.rlvWatch.adapter = watchAdapter
        //1 刷新 2.加载
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }

    }

    /**
     * Overridden so that every finish, including the close and start buttons, plays the bottom
     * exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.anim_activity_bottom_silent,
            R.anim.anim_activity_bottom_exit
        )
    }

    private fun initListener() {
        binding.llClose.click {
            viewModel.close()
            finish()
        }
        // This has to run after the init*Rlv call, because only the adapter created there gets a
        // listener. The clicked position goes to the view model, which answers through
        // libChangeLiveData.
        watchAdapter?.itemClick { _, _, position ->
            viewModel.addLib(this, position)
        }
        watchCollectionAdapter?.itemClick { _, _, position ->
            viewModel.clickCollection(this, position)
        }
        binding.llStart.click {//开始浏览
            viewModel.closeStart()
            finish()
        }
    }

    override fun initData() {
        // A missing extra falls back to TYPE_LIB, and any value other than TYPE_LIB, not just
        // TYPE_COLLECTION, opens collection mode.
        val type = intent.getIntExtra(TYPE, TYPE_LIB)
        if (type == TYPE_LIB) {
            //添加至your资料库
            binding.tvTitle.text = getString(R.string.more_to_watch)
            binding.textView3.text = String.format(
                getString(R.string.adding_new_moview),
                getString(R.string.app_name)
            )
            initLibRlv()
        } else {
            //添加至your列表
            binding.tvTitle.text = getString(R.string.more_to_collection)
            binding.textView3.text = String.format(
                getString(R.string.adding_new_collection),
                getString(R.string.app_name)
            )
            initCollectionRlv()
        }
        // Observers are registered before the view model receives the type, so they are already in
        // place for whatever it posts next.
        initObserver()
        viewModel.initType(type)
        initListener()
    }

    private fun initObserver() {

        viewModel.refreshAndMoreLiveData.observe(this) { it ->
            //刷新和加载更多
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.d("STATE_REFRESH===" + it[RefreshAndMore.STATE_REFRESH.name])
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.d("STATE_MORE===" + it[RefreshAndMore.STATE_MORE.name])
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        //刷新列表
        viewModel.filmLibraryLiveData.observe(this) {
            watchAdapter?.setList(it)
        }
        //加载列表
        viewModel.loadDataLiveData.observe(this) {
            watchAdapter?.setList(it.data)
            // After the full list is replaced, the item at the reported position is also notified.
            watchAdapter?.notifyItemChanged(it.position)
        }
        // Load-more is switched on for both modes, and the observer below then sets or clears the
        // no-more-data footer.
        binding.refreshLayout.setEnableLoadMore(true)
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
        //点击添加,设置添加状态的变化
        viewModel.libChangeLiveData.observe(this) { list ->
            watchAdapter?.setList(list)
            // The "ITEM_PAYLOAD" payload asks for a partial rebind of just the item at
            // clickPosition, which the view model recorded for the click.
            watchAdapter?.notifyItemChanged(
                viewModel.clickPosition,
                "ITEM_PAYLOAD"
            )
        }

        viewModel.showStartLiveData.observe(this) {
            // This observer only makes the start panel visible and never hides it again.
            if (it) {
                binding.ctStart.visibility = View.VISIBLE
            }
        }

        //刷新收藏列表
        viewModel.collectionLiveData.observe(this) {
            watchCollectionAdapter?.setList(it)
        }
        //加载收藏列表
        viewModel.loadCollectLiveData.observe(this) {
            watchCollectionAdapter?.setList(it.data)
            watchCollectionAdapter?.notifyItemChanged(it.position)
        }
        viewModel.collectStateLiveData.observe(this) {
            watchCollectionAdapter?.setList(it)
            watchCollectionAdapter?.notifyItemChanged(
                viewModel.clickPosition,
                "ITEM_PAYLOAD"
            )
        }

    }
}

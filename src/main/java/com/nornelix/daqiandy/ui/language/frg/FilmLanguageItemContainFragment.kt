/*
 * Shows one language's films in a grid that loads more pages as the user scrolls, and opens a
 * film's detail screen on tap. newInstance packs the language id, list type and language name into
 * the arguments, and onCreate reads them back. initData then hands the id and type to the view
 * model, builds the grid, subscribes to its LiveData and asks for the first page. The first list
 * replaces the adapter's data, each later page is appended to it, and the view model's flags end
 * or reset the load-more footer.
 */
package com.nornelix.daqiandy.ui.language.frg

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLanguageAdapter
import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.nornelix.daqiandy.databinding.FragmentFilmLanguageItemContainBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpaceItem1Decoration

class FilmLanguageItemContainFragment : BaseMvvmFragment<FragmentFilmLanguageItemContainBinding, FilmLanguageItemContainViewModel>() {

    companion object {

        /**
         * Type values for the list; 0 is also what type keeps when no arguments are set.
         */
        const val TYPE_TENDING = 0

        const val TYPE_LASTEST = 1

        @JvmName("newInstance")
        @JvmStatic
        fun newInstance(
            id: Long,
            type: Int,
            data: List<FilmLanguageItem>? = null,
            languageName: String?
        ) =
            FilmLanguageItemContainFragment().apply {
                // These keys must match the ones onCreate reads, or the fragment falls back to id
                // 0, type 0 and a null name.
                arguments = Bundle().apply {
                    putLong("param1", id)
                    putInt("param2", type)
                    putString("param4", languageName)
                }
            }
    }

    override val viewModel: FilmLanguageItemContainViewModel by viewModels()

    private var id: Long = 0L
    private var type: Int = 0

    //语言筛选性的名字
    private var languageName: String? = null

    /**
     * Created in initRlv, so observers that fire before then find it null and skip their update.
     */
    var adapter: FilmLanguageAdapter? = null

    private fun initObserver() {
        viewModel.languageItemLiveData.observe(this) {
            // TYPE_TENDING and any other value besides TYPE_LASTEST take this path.
            // Lists other than the latest one drop their first entry, which the page header shows
            adapter?.setList(if (type != TYPE_LASTEST) it.drop(1) else it)
        }
        // Pull-to-refresh is off, so only load-more reaches the view model from this layout.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            activity?.let {
                viewModel.onLoadMore(it)
            }
        }
        binding.refreshLayout.setEnableLoadMore(true)
        // A true value shows the no-more-data footer, and false re-arms loading so the next scroll
        // to the end fires again.
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
        viewModel.loadDataLiveData.observe(this) {
            // Size is read before addAll so the insert starts at the old end: with 12 items and a
            // 9-item page, rows 12 to 20 are announced.
            val size = adapter?.data?.size
            adapter?.data?.addAll(it)
            if (size != null) {
                adapter?.notifyItemRangeInserted(size, it.size)
            }
        }

        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map is keyed by enum names, and a refresh entry wins over a more entry; a
            // missing or non-true value counts as failure.
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.log("STATE_REFRESH===" + it[RefreshAndMore.STATE_REFRESH.name])
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.log("STATE_MORE===" + it[RefreshAndMore.STATE_MORE.name])
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    private fun initRlv() {
        // Pads get 4 columns and phones 3, and the decoration below must use the same count as the
        // layout manager.
        val spanCount = if (DeviceInfoUtils.isPad(context)) 4 else 3

        binding.rlv.layoutManager = GridLayoutManager(context, spanCount)
        context?.let {
            val spaceItemDecoration = if (DeviceInfoUtils.isPad(context)) {
                GridSpaceItem1Decoration(
                    4,
                    (14f * it.resources.displayMetrics.density).toInt(),
                    (10f * it.resources.displayMetrics.density).toInt()
                )
            } else {
                GridSpaceItem1Decoration(
                    3,
                    (14f * it.resources.displayMetrics.density).toInt(),
                    (10f * it.resources.displayMetrics.density).toInt()
                )
            }
            binding.rlv.setItemDecoration(spaceItemDecoration)
        }
        adapter = FilmLanguageAdapter(mutableListOf())
        binding.rlv.adapter = adapter
        val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null, false)
        adapter!!.setEmptyView(view)
        adapter!!.itemClick { cAdapter, view, position ->
            val languageFilmItem = adapter!!.data[position] as FilmLanguageItem
            FilmDetailActivity.open(context, languageFilmItem.id)
            UMEventUtil.FilmLanguageItemEvent(3, languageName)

        }
    }

    override fun initData() {
        // The view model gets its id before the grid and observers are set up, and its type before
        // the first request.
        viewModel.initData(viewLifecycleOwner,id)
        initRlv()
        initObserver()
        // Set before getFilmLanguageItem so that the request and later pages use this list's type.
        viewModel.type = type
        activity?.let {
            viewModel.getFilmLanguageItem(it, type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getLong("param1")
            type = it.getInt("param2")
            languageName = it.getString("param4")
        }
    }

    /**
     * Gives each item the same inset on both sides, so neighbouring items sit 2 × hor apart
     * horizontally and 2 × ver apart vertically.
     */
    class LanguageItemDecoration(val hor: Int, val ver: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            outRect.right = hor
            outRect.left = hor
            outRect.bottom = ver
            outRect.top = ver
        }
    }
}

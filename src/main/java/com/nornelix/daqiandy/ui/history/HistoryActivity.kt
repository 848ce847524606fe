/*
 * Shows a paged history list with pull-to-refresh, load-more and an edit mode for selecting and
 * deleting entries. initData creates the adapter and its empty view, then wires refresh and
 * load-more to the ViewModel. It then asks for the first list and registers observers and click
 * listeners. The ViewModel owns every list change and reports back through LiveData, which the
 * activity copies into the adapter and the refresh layout. The adapter must be set before
 * initObserver and initListener run, because both use it.
 */
package com.nornelix.daqiandy.ui.history

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.adapter.HistoryAdapter
import com.nornelix.daqiandy.bean.MultipleHistoryItem
import com.nornelix.daqiandy.databinding.ActivityHistoryBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.CommonDialogFragment

class HistoryActivity : BaseMvvmActivity<ActivityHistoryBinding, HistoryViewModel>() {

    override val viewModel: HistoryViewModel by viewModels()
    /**
     * Set in initData before any observer or listener reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyAdapter: HistoryAdapter

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, HistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        with(binding) {
            title.tvTitle.text = getString(R.string.history_title)

            // Starts empty; rows arrive later through historyLiveData or loadDataLiveData.
            historyAdapter = HistoryAdapter(ArrayList())
            rlvHistory.adapter = historyAdapter
            rlvHistory.layoutManager = LinearLayoutManager(this@HistoryActivity)

            // Inflated with a null parent and handed to the adapter as its empty view, so it shows
            // the history_empty text whenever there are no rows.
            val footer = LayoutInflater.from(this@HistoryActivity)
                .inflate(R.layout.layout_empty, null, false)
            val tvContent = footer.findViewById<TextView>(R.id.tv_content)
            tvContent.text = getString(R.string.history_empty)
            historyAdapter.setEmptyView(footer)

            refreshLayout.setOnRefreshListener {
                viewModel.onRefresh()
            }
            refreshLayout.setOnLoadMoreListener {
                viewModel.onLoadMore()
            }
        }

        // This load is requested before the observers exist; LiveData still gives the latest value
        // to an observer when it becomes active.
        viewModel.getHistoryList()

        initObserver()
        initListener()
    }

    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }

        historyAdapter.addChildClickViewIds(R.id.ll_delete)

        // In edit mode a row tap toggles that row's selection and reports it with the current
        // data; otherwise the ViewModel handles the tap as a normal item click.
        historyAdapter.itemClick { adapter, view, position ->
            if (historyAdapter.editState) {
                historyAdapter.select(position)
                viewModel.selectFilm(historyAdapter.data, position)
                return@itemClick
            }
            viewModel.clickItem(this@HistoryActivity, position)
        }

        // Only a click on ll_select toggles selection; clicks on any other child view are ignored
        // here.
        historyAdapter.itemChildClick { adapter, view, position ->
            if (view.id == R.id.ll_select) {
                historyAdapter.select(position)
                viewModel.selectFilm(historyAdapter.data, position)
            }
        }

        binding.title.llChange.click {
            viewModel.edit()
        }

        // Clear-all goes through a confirmation dialog, and only confirm() deletes the whole
        // history.
        binding.title.llClear.click {
            val dialog = CommonDialogFragment.newInstance()
            dialog.show(
                supportFragmentManager, getString(R.string.history_tip),
                null,
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        viewModel.deleteHistoryAll()
                    }
                })
        }
        binding.tvDelete.click {
            viewModel.deleteSelect(this, historyAdapter.data)
        }
        binding.llSelect.click {
            viewModel.selectItem(historyAdapter.data)
        }
    }

    // The adapter's data setter is internal to the adapter library.
    @Suppress("INVISIBLE_SETTER", "UNCHECKED_CAST")
    private fun initObserver() {
        // The refresh key wins if both keys are present. True ends that action as a success, while
        // false or a missing value ends it as a failure; for example {STATE_MORE: false} calls
        // finishLoadMore(false).
        viewModel.refreshAndMoreLiveData.observe(this) {
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.log("STATE_REFRESH===${it[(RefreshAndMore.STATE_REFRESH.name)]}")
                if (it[(RefreshAndMore.STATE_REFRESH.name)] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.log("STATE_MORE===${it[(RefreshAndMore.STATE_MORE.name)]}")
                if (it[(RefreshAndMore.STATE_MORE.name)] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        viewModel.loadDataLiveData.observe(this) {
            // Swaps in the list the ViewModel sends; the rows from it.position on are the new page.
            historyAdapter.data = it.data as MutableList<MultipleHistoryItem>
            // Example: a 30-item list with position 20 inserts 10 rows at indices 20 to 29.
            historyAdapter.notifyItemRangeInserted(it.position, it.data.size - it.position)
        }

        viewModel.historyLiveData.observe(this) {
            historyAdapter.setList(it)
        }

        // Entering edit mode shows the bottom bar and resets the delete label. Leaving it hides
        // the bar and clears the select-all icon. The title button text switches between cancel
        // and edit.
        viewModel.editLiveData.observe(this) {
            binding.title.tvEdit.text = if (it) {
                binding.tvDelete.text = getString(R.string.download_btn_delete)
                binding.ctBottom.visibility = View.VISIBLE
                getString(R.string.download_edit_cancel)
            } else {
                binding.ctBottom.visibility = View.GONE
                binding.imgSelect.isSelected = false
                getString(R.string.download_edit)
            }
            historyAdapter.setEditState1(it)
        }

        binding.refreshLayout.setEnableRefresh(true)
        // True puts the load-more footer into its no-more-data state; false resets it so paging
        // can continue.
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        viewModel.selectStateLiveData.observe(this) {
            binding.imgSelect.isSelected = it
        }

        // Rebinds every row with DownloadAdapter.ITEM_PAYLOAD as the payload, so the adapter can
        // update rows in part instead of rebinding them fully.
        viewModel.historyStateLiveData.observe(this) {
            historyAdapter.notifyItemRangeChanged(
                0,
                historyAdapter.data.size,
                DownloadAdapter.ITEM_PAYLOAD
            )
        }
    }
}

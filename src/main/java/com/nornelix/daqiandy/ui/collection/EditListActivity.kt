package com.nornelix.daqiandy.ui.collection

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.databinding.LayoutHistoryTitleBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** What the collection and film library view models hold under the same names. */
interface EditListModel<T> {
    val editLiveData: LiveData<Boolean>
    val deleteStataLiveData: LiveData<Boolean>
    val selectStateLiveData: LiveData<Boolean>
    val loadDataLiveData: LiveData<RecycleViewLoadDataBean<MutableList<T>>>
    val refreshAndMoreLiveData: LiveData<HashMap<String, Boolean>>
    val noMoreDataMutableLiveData: LiveData<Boolean>
    fun onRefresh()
    fun onLoadMore()
    fun edit()
    fun changeState()
    fun deleteState()
    fun selectItem()
    fun cancelEdit()
}

/** What the collection and film library adapters hold under the same names. */
interface EditListAdapter {
    var editState: Boolean
    fun setEditState1(state: Boolean)
    fun select(position: Int)
}

/** The views of both pages' layouts that the shared body works with. */
class EditListViews(
    val title: LayoutHistoryTitleBinding,
    val list: RecyclerView,
    val refreshLayout: SmartRefreshLayout,
    val ctBottom: View,
    val llSelect: View,
    val imgSelect: View,
    val tvDelete: View
)

/**
 * What the collection and film library pages share: a refreshable list with its empty text, and an
 * edit mode whose bottom bar selects all and deletes the marked rows. Each page gives its views, its
 * adapter and list, its strings, and how its rows load, open and are deleted.
 */
abstract class EditListActivity<VB : ViewBinding, VM, T, A>(
    @StringRes private val titleText: Int,
    @StringRes private val emptyText: Int
) : BaseMvvmActivity<VB, VM>()
        where VM : BaseViewModel, VM : EditListModel<T>, A : BaseQuickAdapter<T, BaseViewHolder>, A : EditListAdapter {

    protected abstract val adapter: A
    protected abstract val listLiveData: LiveData<out List<T>>
    private lateinit var views: EditListViews

    protected abstract fun views(): EditListViews

    protected abstract fun getList()

    /** Opens the row's page. */
    protected abstract fun openItem(position: Int)

    /** Deletes the marked rows. */
    protected abstract fun deleteList()

    override fun initData() {
        views = views()
        with(views) {
            title.tvTitle.text = getString(titleText)
            title.llClear.visibility = View.GONE
            list.layoutManager = LinearLayoutManager(this@EditListActivity)
            list.adapter = adapter
            val empty = LayoutInflater.from(this@EditListActivity).inflate(R.layout.layout_empty, null, false)
            empty.findViewById<TextView>(R.id.tv_content).text = getString(emptyText)
            adapter.setEmptyView(empty)
            refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
            refreshLayout.setOnLoadMoreListener { viewModel.onLoadMore() }
        }
        getList()
        initObserver()
        initListener()
    }

    private fun initListener() = with(views) {
        title.llBack.click { finish() }
        title.llChange.click { viewModel.edit() }
        // In edit mode a tap marks the row, otherwise it opens the row's page.
        adapter.itemClick { _, _, position ->
            if (adapter.editState) {
                adapter.select(position)
                viewModel.changeState()
                viewModel.deleteState()
            } else {
                openItem(position)
            }
        }
        llSelect.click {
            viewModel.selectItem()
            viewModel.deleteState()
        }
        tvDelete.click { deleteList() }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    private fun initObserver() = with(views) {
        listLiveData.observe(this@EditListActivity) { adapter.setList(it) }
        viewModel.loadDataLiveData.observe(this@EditListActivity) {
            adapter.data = it.data
            adapter.notifyItemRangeInserted(it.position, it.data.size - it.position)
        }
        viewModel.refreshAndMoreLiveData.observe(this@EditListActivity) {
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                refreshLayout.finishRefresh(it[RefreshAndMore.STATE_REFRESH.name] == true)
            } else {
                refreshLayout.finishLoadMore(it[RefreshAndMore.STATE_MORE.name] == true)
            }
        }
        viewModel.noMoreDataMutableLiveData.observe(this@EditListActivity) {
            if (it) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.resetNoMoreData()
        }
        viewModel.editLiveData.observe(this@EditListActivity) {
            title.tvEdit.text = getString(if (it) R.string.download_edit_cancel else R.string.download_edit)
            ctBottom.visibility = if (it) View.VISIBLE else View.GONE
            if (!it) viewModel.cancelEdit()
            adapter.setEditState1(it)
        }
        viewModel.selectStateLiveData.observe(this@EditListActivity) { imgSelect.isSelected = it }
        viewModel.deleteStataLiveData.observe(this@EditListActivity) { tvDelete.isEnabled = it }
    }
}

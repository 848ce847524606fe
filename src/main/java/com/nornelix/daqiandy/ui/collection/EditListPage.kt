package com.nornelix.daqiandy.ui.collection

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.LayoutHistoryTitleBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * What the collection and film library pages share: a refreshable list with its empty text, and an
 * edit mode whose bottom bar selects all and deletes the marked rows.
 */
class EditListPage(
    private val activity: AppCompatActivity,
    private val title: LayoutHistoryTitleBinding,
    private val refreshLayout: SmartRefreshLayout,
    private val ctBottom: View,
    private val llSelect: View,
    private val imgSelect: View,
    private val tvDelete: View
) {

    fun init(@StringRes titleText: Int, list: RecyclerView, adapter: BaseQuickAdapter<*, BaseViewHolder>,
             @StringRes emptyText: Int, onRefresh: () -> Unit, onLoadMore: () -> Unit) {
        title.tvTitle.text = activity.getString(titleText)
        title.llClear.visibility = View.GONE
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        val empty = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null, false)
        empty.findViewById<TextView>(R.id.tv_content).text = activity.getString(emptyText)
        adapter.setEmptyView(empty)
        refreshLayout.setOnRefreshListener { onRefresh() }
        refreshLayout.setOnLoadMoreListener { onLoadMore() }
    }

    /** In edit mode a tap marks the row (onMark), otherwise it opens the row's page (onOpen). */
    fun listen(adapter: BaseQuickAdapter<*, BaseViewHolder>, editing: () -> Boolean, onMark: (Int) -> Unit,
               onOpen: (Int) -> Unit, onEdit: () -> Unit, onSelectAll: () -> Unit, onDelete: () -> Unit) {
        title.llBack.click { activity.finish() }
        title.llChange.click { onEdit() }
        adapter.itemClick { _, _, position -> if (editing()) onMark(position) else onOpen(position) }
        llSelect.click { onSelectAll() }
        tvDelete.click { onDelete() }
    }

    fun observe(refreshAndMore: LiveData<HashMap<String, Boolean>>, noMoreData: LiveData<Boolean>,
                edit: LiveData<Boolean>, selectState: LiveData<Boolean>, deleteState: LiveData<Boolean>,
                onEditChanged: (Boolean) -> Unit) {
        refreshAndMore.observe(activity) {
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                refreshLayout.finishRefresh(it[RefreshAndMore.STATE_REFRESH.name] == true)
            } else {
                refreshLayout.finishLoadMore(it[RefreshAndMore.STATE_MORE.name] == true)
            }
        }
        noMoreData.observe(activity) {
            if (it) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.resetNoMoreData()
        }
        edit.observe(activity) {
            title.tvEdit.text = activity.getString(if (it) R.string.download_edit_cancel else R.string.download_edit)
            ctBottom.visibility = if (it) View.VISIBLE else View.GONE
            onEditChanged(it)
        }
        selectState.observe(activity) { imgSelect.isSelected = it }
        deleteState.observe(activity) { tvDelete.isEnabled = it }
    }
}

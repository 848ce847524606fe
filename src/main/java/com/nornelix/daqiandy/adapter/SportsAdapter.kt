/*
 * Shows a vertical list of sport groups, and each group row holds its own horizontal list of
 * videos with a load-more footer. Binding a row creates a fresh SportsCommonAdapter and stores it
 * in mAdapter under that row's adapter position. When the child list scrolls near its end, the
 * load-more listener gets that position. The caller answers later through loadMoreItem, which
 * finds the child by position and then appends data, ends the load or marks it failed. A tap on a
 * video goes out with the child's whole data list.
 */
package com.nornelix.daqiandy.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.GroupItemLoadMore
import com.nornelix.daqiandy.bean.SportGroup
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.widgets.CustomLoadMoreView

class SportsAdapter(data: MutableList<SportGroup>) :
    BaseQuickAdapter<SportGroup, BaseViewHolder>(R.layout.rlv_sport_common_item, data) {

    // Child adapters keyed by the adapter position of their group row
    var mAdapter: HashMap<Int?, SportsCommonAdapter?> = HashMap<Int?, SportsCommonAdapter?>()
    /**
     * Optional; while it is null, video taps are ignored.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Finishes a load-more round started through OnItemLoadMoreListener. State 0 appends
     * group.list (when it is non-null) and completes the round so more can be requested. State 1
     * marks the end of data, and state 2 marks failure. Any other state does nothing. If no child
     * is stored at group.position, every call is skipped through the safe calls.
     */
    fun loadMoreItem(group: GroupItemLoadMore) {
        val adapter: SportsCommonAdapter? = mAdapter[group.position]
        when (group.state) {
            0 -> {
                group.list?.let {
                    adapter?.addData(it)
                }
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            1 -> {
                adapter?.loadMoreModule?.loadMoreEnd()
            }
            2 -> {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    fun setOnItemClickListener(
        itemClickListener: OnItemClickListener
    ) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        /**
         * position is the index inside the tapped group's child list, and data is that child
         * adapter's own list, not a copy made here.
         */
        fun clickItemChild(position: Int, data: MutableList<SportVideo>)
    }

    private var listener: OnItemLoadMoreListener? = null
    fun setOnItemLoadMoreListener(
        listener: OnItemLoadMoreListener
    ) {
        this.listener = listener
    }

    /**
     * Each bind builds a new child adapter, so rebinding a row replaces its entry in mAdapter
     * instead of reusing the old child.
     */
    override fun convert(holder: BaseViewHolder, item: SportGroup) {
        holder.setText(
            R.id.tvLabelTitle,
            item.groupName.orEmpty()
        )
        val rlv: RecyclerView = holder.getView(R.id.rlv_live_item)
        val adapter = SportsCommonAdapter(arrayListOf())
        rlv.setAdapter(adapter)
        rlv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Turns dp into pixels for the decoration. At density 3.0, 12 becomes 36 px and 3 becomes
        // 9 px, and toInt drops any fraction.
        val density: Float = context.resources.displayMetrics.density
        rlv.setItemDecoration(
            HorizontalItemDecoration(
                (density * 12).toInt() ,
                (density * 3).toInt()
            )
        )
        // This key must match the position later passed to loadMore and returned as
        // GroupItemLoadMore.position, or loadMoreItem will not find this child.
        mAdapter[holder.absoluteAdapterPosition] = adapter
        adapter
            .loadMoreModule
            .loadMoreView = CustomLoadMoreView()
        // The position is read when loading triggers, not at bind time.
        adapter.loadMoreModule.setOnLoadMoreListener {
            listener?.loadMore(holder.absoluteAdapterPosition)
        }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        // The data is set after load-more is configured, so the module already has its view and
        // listener when the first page arrives.
        adapter.setList(item.videos)
        adapter.itemClick { _, _, position ->
            itemClickListener?.clickItemChild(position, adapter.data)
        }
    }


    /**
     * position identifies the group row whose child list reached its end.
     */
    interface OnItemLoadMoreListener {
        fun loadMore(position: Int)
    }
}

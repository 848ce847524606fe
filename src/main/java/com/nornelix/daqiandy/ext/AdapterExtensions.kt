/*
 * Adds a debounce to BaseQuickAdapter item and child clicks, which drops repeat taps on one
 * position within a delay. The delay, the last accepted time and the last position are kept as
 * tags on the attached RecyclerView, so both listener kinds on one adapter share them. Each click
 * stores the delay again, then canClick decides and updates that state.
 */
package com.nornelix.daqiandy.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 设置 item 子控件点击监听（带防抖功能，默认 500ms）
 *
 * @param listener 点击监听器
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemChildClick(
    listener : OnItemChildClickListener?
) {
    this.clickWithDuration(listener = listener)
}

fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemClick(
    listener : OnItemClickListener?
) {
    // Item counterpart of itemChildClick, with the same 500 ms default.
    this.clickWithDuration(listener = listener)
}

/**
 * 为 item 子控件添加防抖点击监听
 *
 * @param time 防抖间隔时间（毫秒）
 * @param listener 点击监听器
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.clickWithDuration(
    time: Long = 500L,
    listener: OnItemChildClickListener?
) {
    // With no RecyclerView attached yet this store is dropped, so the delay is stored again on
    // each click.
    this.setDelayTime(time)
    this.setOnItemChildClickListener { adapter, view, position ->
        setDelayTime(time)
        if (canClick(position)) {
            listener?.onItemChildClick(adapter, view, position)
        }
    }
}

/**
 * 为 item 添加防抖点击监听
 *
 * @param time 防抖间隔时间（毫秒）
 * @param listener 点击监听器
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.clickWithDuration(
    time: Long = 500L,
    listener: OnItemClickListener?
) {
    this.setDelayTime(time)
    this.setOnItemClickListener { adapter, view, position ->
        setDelayTime(time)
        if (canClick(position)) {
            listener?.onItemClick(adapter, view, position)
        }
    }
}

/**
 * 检查是否可以响应点击（防抖逻辑）
 */
private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.canClick(position: Int): Boolean {
    val currentTime = System.currentTimeMillis()
    val lastTime = getLastClickTime()
    // An unset last time reads as 0, so a first click passes the time check.
    val interval = currentTime - lastTime

    // 检查两个条件：
    // 1. 时间间隔是否满足防抖时长
    // 2. 是否和上次点击的位置不同（允许快速切换不同位置）
    val canClickByTime = interval >= getDelayTime()
    // An unset position reads as 0, so a first tap on position 0 depends on the time check.
    val canClickByPosition = getLastClickPosition() != position

    // 只有时间满足或位置不同时才允许点击
    if (canClickByTime) {
        // The time advances only on time-accepted clicks, so taps accepted by position leave the
        // window running.
        setLastClickTime(currentTime)
    }
    if (canClickByPosition) {
        setLastClickPosition(position)
    }

    // Example with a 500 ms delay and the last tap on position 3 at t=800: position 3 at t=1000 is
    // rejected (interval 200), while position 4 at t=900 passes by position, the last position
    // becomes 4 and the last time stays 800.
    return canClickByTime || canClickByPosition
}

// 获取防抖时长
private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.getDelayTime() =
    this.recyclerViewOrNull?.getTag(2147418113)?.let { it as? Long } ?: 0L

/**
 * Without a RecyclerView the setters do nothing and the getters give 0, so every click passes the
 * time check.
 */
private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setDelayTime(value: Long) =
    this.recyclerViewOrNull?.setTag(2147418113, value)


// 获取上次点击时间
private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.getLastClickTime() =
    this.recyclerViewOrNull?.getTag(2147418114)?.let { it as? Long } ?: 0L

private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setLastClickTime(value: Long) =
    this.recyclerViewOrNull?.setTag(2147418114, value)


// 获取上次点击位置
private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.getLastClickPosition() =
    this.recyclerViewOrNull?.getTag(2147418115)?.let { it as? Int } ?: 0

private fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setLastClickPosition(value: Int) =
    this.recyclerViewOrNull?.setTag(2147418115, value)

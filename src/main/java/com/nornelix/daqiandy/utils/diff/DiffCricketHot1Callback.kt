package com.nornelix.daqiandy.utils.diff

import androidx.recyclerview.widget.DiffUtil
import com.nornelix.daqiandy.bean.CricketHotMatchBean

/**
 * Matches are the same row by id; a match whose score or state changed is rebound in place (the
 * schedule adapter's payload bind) rather than replaced.
 */
class DiffCricketHot1Callback : DiffUtil.ItemCallback<CricketHotMatchBean?>() {

    override fun areItemsTheSame(oldItem: CricketHotMatchBean, newItem: CricketHotMatchBean): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CricketHotMatchBean, newItem: CricketHotMatchBean): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: CricketHotMatchBean, newItem: CricketHotMatchBean): Any = newItem
}

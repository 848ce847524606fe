package com.nornelix.daqiandy.utils.diff

import androidx.recyclerview.widget.DiffUtil
import com.nornelix.daqiandy.bean.ShortVideoCommendListBean

/**
 * Clips are the same row by id (ad rows by their ad). A row whose play state alone changed rebinds
 * with RecommendAdapter's "ITEM_PAYLOAD", leaving the player in place; other changes rebind it whole.
 */
class DiffRecommendCallback : DiffUtil.ItemCallback<ShortVideoCommendListBean>() {

    override fun areItemsTheSame(oldItem: ShortVideoCommendListBean, newItem: ShortVideoCommendListBean): Boolean =
        if (oldItem.ads != null || newItem.ads != null) oldItem.ads == newItem.ads else oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ShortVideoCommendListBean, newItem: ShortVideoCommendListBean): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: ShortVideoCommendListBean, newItem: ShortVideoCommendListBean): Any? =
        if (oldItem.copy(state = newItem.state) == newItem) "ITEM_PAYLOAD" else null
}

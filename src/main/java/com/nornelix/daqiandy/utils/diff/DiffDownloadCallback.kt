package com.nornelix.daqiandy.utils.diff

import androidx.recyclerview.widget.DiffUtil
import com.nornelix.daqiandy.bean.MultipleDownloadItem

/**
 * Download rows are the same row when they are of one type and hold the same download; a changed
 * row rebinds with the download adapters' ITEM_PAYLOAD (0), which redraws progress and state only.
 */
class DiffDownloadCallback : DiffUtil.ItemCallback<MultipleDownloadItem>() {

    override fun areItemsTheSame(oldItem: MultipleDownloadItem, newItem: MultipleDownloadItem): Boolean =
        oldItem.itemType == newItem.itemType && oldItem.filmEntity?.uid == newItem.filmEntity?.uid

    override fun areContentsTheSame(oldItem: MultipleDownloadItem, newItem: MultipleDownloadItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: MultipleDownloadItem, newItem: MultipleDownloadItem): Any = 0
}

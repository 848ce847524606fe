/*
 * Sets the shared deleteItem flag on DownloadViewModel back to false.
 */
package com.nornelix.daqiandy.ui.download

/**
 * 重置删除item.
 */
internal suspend fun resetDeleteItem() {
    DownloadViewModel.deleteItem.set(false)
}

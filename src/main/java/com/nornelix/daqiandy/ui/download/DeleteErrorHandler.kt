package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException

/**
 * 处理删除失败异常, 不做任何处理.
 *
 * @param e HandleException 异常.
 */
internal suspend fun handleDeleteError(e: HandleException) {
}

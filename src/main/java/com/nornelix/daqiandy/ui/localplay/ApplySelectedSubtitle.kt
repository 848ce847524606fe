/*
 * Selects the first subtitle with non-null language, title and url whose url names an existing
 * local file, and switches the model to its language.
 */
package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.utils.LogUtils

import java.io.File

/**
 * 选中第一个本地文件存在的字幕
 */
suspend fun LocalPlayViewModel.applySelectedSubtitle(model: LocalPlayViewModel) {
    var isFirst: Boolean = true
    for (item in model.subtitles) {
        if (item.languageId != null && item.title != null && item.url != null && File(
                item.url!!
            ).exists() && isFirst) {
                LogUtils.log("localurl===" + item?.url)
            item.isSelected = true
            model.onChangeSubtitle(item.languageId)
            // Later matches are skipped, so at most one subtitle gets selected.
            isFirst = false
        }
    }
}

package com.nornelix.daqiandy.event

import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 详情页影片语言
 */
class FilmLanguageItemDataEvent(
    var data: MutableList<FilmLanguageItem>,
) : LiveEvent

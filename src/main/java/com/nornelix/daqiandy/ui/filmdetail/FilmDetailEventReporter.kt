/*
 * Its suspending invoke only calls UMEventUtil.FilmDetailActivityEvent with the fixed argument 1
 * and holds no state.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.event.UMEventUtil

/**
 * getVideo 中上报影片详情页事件 (类型 1)。
 */
internal class FilmDetailEventReporter {
    suspend operator fun invoke() {
        UMEventUtil.FilmDetailActivityEvent(1)
    }
}

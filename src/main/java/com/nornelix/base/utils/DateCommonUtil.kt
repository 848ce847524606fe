package com.nornelix.base.utils

import java.util.Calendar
import java.util.Date

object DateCommonUtil {

    /**
     *@param times : 时间戳 毫秒
     * @return 返回 年
     */
    fun getYear(times: Long): Int {
        // Uses the default time zone, so the year changes at local midnight.
        val calendar = Calendar.getInstance()
        calendar.time = Date(times)
        return calendar.get(Calendar.YEAR)
    }

}

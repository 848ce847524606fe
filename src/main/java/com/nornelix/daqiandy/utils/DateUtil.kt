/*
 * Formats epoch-millisecond timestamps and date strings into labels for the UI, and answers
 * calendar questions: time-of-day windows, same-day checks, and month and day distances. Every
 * method is stateless and builds its own Calendar or SimpleDateFormat, so calls can come in any
 * order. Most methods use the device's default time zone, but getZeroClockTimestamp uses fixed
 * UTC+8 arithmetic. Localized words come from string resources through DqApplication.instance, so
 * those methods need the application to be set up first. Month names flow through
 * updateStringFormat, which getMatchesTimeDataString and getDataString both call after splitting
 * an "MM-dd" style result.
 */
package com.nornelix.daqiandy.utils

import android.content.Context
import android.text.TextUtils
import android.text.format.Time
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object DateUtil {
    val MM_DD = "MM-dd"
    val YYYY_MM_DD1 = "dd MMM,yy"

    const val YYYY_MM_DD = "yyyy-MM-dd"
    const val DD_MMM_YY = "dd MMM,yyyy"
    const val HH_MM_DD_MMM_YY = "HH:mm dd MMM,yy"
    const val YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
    var MM_DD_TYPE = "MMM dd"
    var DD = "dd"
    var MM_DD_YYYY = "MMM dd,yyyy"
    var HH_MM_A = "hh:mm a"
    var HH_MM_EEEE_MMM_DD = "HH:mm EE MMMM dd"

    /**
     * Milliseconds in one day, 86,400,000. The product fits in Int before it is widened to Long.
     */
    val dayMillisecond: Long = 1000 * 60 * 60 * 24
    /**
     * @param   beginHour 开始小时
     * @param   beginMin 开始分钟
     * @param   endHour 结束小时
     * @param   endMin 结束分钟
     * @return     是/否在当前时间范围
     */
    fun atTheCurrentTime(beginHour:Int, beginMin:Int, endHour:Int, endMin:Int):Boolean{
        // All three Time objects start from the same instant, so start and end share today's date
        // and differ only in hour and minute. Seconds are kept from the current time.
        val currentTime = System.currentTimeMillis()
        val nowTime = Time()
        nowTime.set(currentTime)
        val startTime = Time()
        startTime.set(currentTime)
        startTime.hour = beginHour
        startTime.minute = beginMin
        val endTime = Time()
        endTime.set(currentTime)
        endTime.hour = endHour
        endTime.minute = endMin

        // A start that is not before the end means the window crosses midnight, for example
        // 22:00–06:00. Equal times are handled the same way.
        if(!startTime.before(endTime)){
            // First case: move the start back a day to yesterday 22:00 and test whether now lies
            // between it and today's 06:00.
            startTime.set(startTime.toMillis(true) - dayMillisecond)
            if(!nowTime.before(startTime) && !nowTime.after(endTime)){
                return true
            }
            val startTime1 = Time()
            // Second case: add the day back to get today's 22:00. Any moment from then until
            // midnight is inside the window.
            startTime1.set(startTime.toMillis(true) + dayMillisecond)
            return !nowTime.before(startTime1)
        } else {
            return !nowTime.before(startTime) && !nowTime.after(endTime)
        }
    }

    /**
     * Returns true when nowDate is the same as or later than compareDate. Both strings are parsed
     * as "dd MMM,yyyy" in the default locale, and a parse failure leaves the result false.
     */
    fun compareDate(nowDate: String, compareDate: String):Boolean {
        val sdf = SimpleDateFormat(DD_MMM_YY)
        var isAfterTomorrow = false
        try {
            isAfterTomorrow = sdf.parse(nowDate).compareTo(sdf.parse(compareDate)) >= 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return isAfterTomorrow
    }

    /**
     * In the same calendar year, a day-of-year difference of 0 gives "HH:mm" and 1 gives the
     * yesterday label plus "HH:mm". Every other case, including yesterday across a year boundary,
     * falls back to "MM-dd".
     */
    fun desCommentData(timestamp:Long):String?{
        var preStr: String? = ""
        var sdf:String = MM_DD
        val now = Calendar.getInstance()
        val c = Calendar.getInstance()
        c.timeInMillis = timestamp
        if (now[Calendar.YEAR] == c[Calendar.YEAR]) { //同年
            when (now[Calendar.DAY_OF_YEAR] - c[Calendar.DAY_OF_YEAR]) {
                0 -> {
                    preStr = ""
                    sdf = "HH:mm"
                }
                1 -> {
                    preStr =
                        DqApplication.instance.getString(R.string.date_yesterday) //昨天
                    sdf = "HH:mm"
                }
            }
        }
        var curDate = SimpleDateFormat(sdf, Locale.getDefault()).format(c.time)
        if (!TextUtils.isEmpty(preStr)) { //日期的前缀
            curDate = preStr + curDate
        }
        return curDate
    }

    /**
     * Like desCommentData, but other days in the same year use "MM-dd", while timestamps in a
     * different year use "dd MMM,yy".
     */
    fun desCommentData1(timestamp:Long):String?{
        var preStr: String? = ""
        var sdf:String = YYYY_MM_DD1
        val now = Calendar.getInstance()
        val c = Calendar.getInstance()
        c.timeInMillis = timestamp
        if (now[Calendar.YEAR] == c[Calendar.YEAR]) { //同年
            when (now[Calendar.DAY_OF_YEAR] - c[Calendar.DAY_OF_YEAR]) {
                0 -> {
                    preStr = ""
                    sdf = "HH:mm"
                }
                1 -> {
                    preStr =
                        DqApplication.instance.getString(R.string.date_yesterday) //昨天
                    sdf = "HH:mm"
                }
                else -> sdf = MM_DD //自定义格式
            }
        }
        var curDate = SimpleDateFormat(sdf, Locale.getDefault()).format(c.time)
        if (!TextUtils.isEmpty(preStr)) { //日期的前缀
            curDate = preStr + curDate
        }
        return curDate
    }

    /**
     * Always formats with "MM-dd". The year comparison does not change the result.
     */
    fun descriptiveData(timestamp:Long):String?{
        val sdf:String = MM_DD
        val now = Calendar.getInstance()
        val c = Calendar.getInstance()
        c.timeInMillis = timestamp
        if (now[Calendar.YEAR] == c[Calendar.YEAR]) { //同年
        } else {
        }
        var curDate = SimpleDateFormat(sdf, Locale.getDefault()).format(c.time)
        if (!TextUtils.isEmpty(null)) { //日期的前缀
            curDate = null + curDate
        }
        return curDate
    }

    /**
     * time is compared to now in whole seconds. A future time reads as "1" plus the minute label.
     * Under an hour gives whole minutes, so 0 for the first 59 seconds. Under a day gives whole
     * hours, for example 7,300 s gives 2. Anything older gives "yyyy-MM-dd".
     */
    fun formatDeployDate(context: Context, time: Long?): String {
        if (time == null) {
            return ""
        }
        val nowTied = System.currentTimeMillis()
        val tied = (nowTied - time) / 1000
        if (tied < 0) {
            return "1" + context.resources.getString(R.string.detail_film_comment_time_min)
        }
        if (tied < 60 * 60) {
            return (tied / 60).toString() + context.resources.getString(R.string.detail_film_comment_time_min)
        }
        if (tied < 60 * 60 * 24) {
            return (tied / 3600).toString() + context.resources.getString(R.string.detail_film_comment_time_hour)
        }
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(time)
    }

    /**
     * Same relative minute and hour labels as formatDeployDate, but times a day or more old go
     * through desCommentData instead of a fixed date pattern.
     */
    fun formatDeployDate1(context: Context, time: Long?):String{
        if(time == null) return ""
        val nowTied = System.currentTimeMillis()
        val tied = (nowTied - time) / 1000
        if (tied < 0){
            return "1" + context.resources.getString(R.string.detail_film_comment_time_min)
        }
        if (tied < 60*60){
            return (tied / 60).toString() + context.resources.getString(R.string.detail_film_comment_time_min)
        }
        if (tied < 60*60*24){
            return (tied / 3600).toString() + context.resources.getString(R.string.detail_film_comment_time_hour)
        }
        return desCommentData(time) ?: ""
    }

    fun getDate(date:Long, formatStr:String):String{
        val format = SimpleDateFormat(formatStr)
        return format.format(Date(date))
    }

    /**
     * Same year: absolute difference of month indexes. Different years: months left after the
     * start month, plus full years between times 12, plus months into the end year. For example,
     * from month index 2 to month index 1 two years later gives 9 + 1×12 + 2 = 23.
     */
    fun getDifferMonth(fromDate:Date?, toDate:Date?):Long{
        //年份之间的月数
        val from = Calendar.getInstance()
        val to = Calendar.getInstance()
        from.time = fromDate
        to.time = toDate
        var fromYears = from[Calendar.YEAR]
        val toYears = to[Calendar.YEAR]
        var monthCount: Int
        if (fromYears == toYears) {
            monthCount = Math.abs(from[Calendar.MONTH] - to[Calendar.MONTH])
        } else {
            val monthcount1 = 12 - (from[Calendar.MONTH] + 1)
            val monthcount2 = to[Calendar.MONTH] + 1
            //年份相距
            fromYears = Math.abs(toYears - fromYears - 1)
            monthCount = monthcount1 + fromYears * 12 + monthcount2
        }
        return monthCount.toLong()
    }

    /**
     * start must be a decimal millisecond string, or toLong throws. The result is a whole-day
     * distance to now from getTimeDistance, not a month count.
     */
    fun getDifferMonthCurrentTime(start:String):Long{
        val dateTo = Date(System.currentTimeMillis())
        val dateFrom = Date(start.toLong())
        return getTimeDistance(dateFrom, dateTo)
    }

    //"05-20"
    fun getMatchesTimeDataString(timeStamp: Long,isToday:Boolean = false):String
    {
        val date = Date(timeStamp)
        // Locale.US keeps the month digits ASCII, so the split on "-" and the match in
        // updateStringFormat work.
        var dataStr = SimpleDateFormat(MM_DD, Locale.US).format(date)
        val newDataList = dataStr.split("-")
        if(newDataList.size == 2) {
            val monthStr = updateStringFormat(newDataList[0])
            val dayStr = newDataList[1]
            dataStr = if(isToday) "Today\n" + getWeek(timeStamp) else monthStr+ dayStr + "\n" + getWeek(timeStamp)
        }
        return dataStr
    }


    /**
     * Older than 365 days: years, 30-day months and days come from calendar fields. Older than 30
     * days: months and days come from the day count. Otherwise only days are shown. Future
     * timestamps give a negative day count.
     */
    fun getOffsetYearAndDayByTimeStamp(timeStamp: Long):String{
        val currentTime = System.currentTimeMillis()
        val offsetDays = (currentTime - timeStamp) / dayMillisecond
        if(offsetDays > 365){
            //当前日期
            val nowDate = Calendar.getInstance()
            nowDate.timeInMillis = currentTime
            val targetDate = Calendar.getInstance()
            targetDate.timeInMillis = timeStamp
            //年相差
            var yearOffset = nowDate[Calendar.YEAR] - targetDate[Calendar.YEAR]
            //日相差
            var dayOffset = nowDate[Calendar.DAY_OF_YEAR] - targetDate[Calendar.DAY_OF_YEAR]
            // Example: now is day 10 and the target is day 20 two years back. yearOffset becomes
            // 1, and dayOffset becomes −10 + 365 = 355, shown as 11 months and 25 days.
            if (dayOffset < 0) {
                yearOffset -= 1
                val prevYear = nowDate.clone() as Calendar
                prevYear.add(Calendar.YEAR, -1)
                dayOffset += prevYear.getActualMaximum(Calendar.DAY_OF_YEAR)
            }
            // Months are counted as 30 days. A negative day-of-year difference borrows one year
            // above, so the parts below are not negative.
            val monthOffset = dayOffset / 30
            val day = dayOffset % 30
            return "${yearOffset}${DqApplication.instance.getString(R.string.date_year)}${abs(monthOffset)}${DqApplication.instance.getString(R.string.date_month)}${abs(day)}${DqApplication.instance.getString(R.string.date_day)}"
        }else if(offsetDays > 30){
            return "${(offsetDays / 30)}${DqApplication.instance.getString(R.string.date_month)}${(offsetDays % 30)}${DqApplication.instance.getString(R.string.date_day)}"
        }
        return "${offsetDays}${DqApplication.instance.getString(R.string.date_day)}"
    }

    /**
     * Both ends are cut to local midnight, so only calendar days count. Rounding absorbs 23- or
     * 25-hour days from daylight-saving changes. The absolute value makes argument order
     * irrelevant.
     */
    fun getTimeDistance(beginDate: Date?, endDate: Date?): Long {
        val begin = Calendar.getInstance()
        begin.time = beginDate
        begin[Calendar.HOUR_OF_DAY] = begin.getMinimum(Calendar.HOUR_OF_DAY)
        begin[Calendar.MINUTE] = begin.getMinimum(Calendar.MINUTE)
        begin[Calendar.SECOND] = begin.getMinimum(Calendar.SECOND)
        begin[Calendar.MILLISECOND] = begin.getMinimum(Calendar.MILLISECOND)

        val end = Calendar.getInstance()
        end.time = endDate
        // Using begin's minimums here is harmless, because a Calendar field's minimum does not
        // depend on the instance.
        end[Calendar.HOUR_OF_DAY] = begin.getMinimum(Calendar.HOUR_OF_DAY)
        end[Calendar.MINUTE] = begin.getMinimum(Calendar.MINUTE)
        end[Calendar.SECOND] = begin.getMinimum(Calendar.SECOND)
        end[Calendar.MILLISECOND] = begin.getMinimum(Calendar.MILLISECOND)
        return abs(Math.round((end.time.time - begin.time.time).toDouble() / dayMillisecond))
    }

    /**
     * Seconds within the current minute, zero-padded. Example: 125,000 ms becomes 5,000 ms after
     * the modulo, giving "05".
     */
    fun getTimeOfSeconds(differTimeStamp: Long): String {
        if (differTimeStamp < 1000) return "00"
        var timeStamp = differTimeStamp
        if (timeStamp >= 60 * 1000) timeStamp %= 60 * 1000
        var secondsStr = "00"
        if (timeStamp >= 1000) {
            val seconds = (timeStamp / 1000).toInt()
            secondsStr = if (seconds > 9) seconds.toString() else "0$seconds"
        }
        return secondsStr
    }

    /**
     * Whole hours, zero-padded to two digits and capped at "99". Example: 7,200,000 ms gives "02",
     * and anything under an hour gives "00".
     */
    fun getTimeOfHourInt(differTimeStamp: Long): String {
        var minStr = "00"
        if (differTimeStamp >= 60 * 60 * 1000) {
            val min = (differTimeStamp / (60 * 60 * 1000)).toInt()
            minStr = if (min > 99) "99" else if (min > 9) min.toString() else "0$min"
        }
        return minStr
    }


    /**
     * Minutes within the current hour. Example: 3,725,000 ms becomes 125,000 ms after the modulo,
     * giving "02".
     */
    fun getTimeOfMinute(differTimeStamp: Long): String {
        if (differTimeStamp < 60 * 1000) return "00"
        var timeStamp = differTimeStamp
        if (timeStamp >= 60 * 60 * 1000) timeStamp %= 60 * 60 * 1000
        var minStr = "00"
        if (timeStamp >= 60 * 1000) {
            val min = (timeStamp / (60 * 1000)).toInt()
            minStr = if (min > 9) min.toString() else "0$min"
        }
        return minStr
    }

    fun getDataString(timeStamp: Long):String
    {
        val date = Date(timeStamp)
        // The pattern comes from a string resource and is formatted in Locale.US. Only a result
        // that splits into exactly two parts on "-" is rewritten; any other result is returned
        // unchanged.
        val dataStr = SimpleDateFormat(DqApplication.instance.getString(R.string.home_coming_soon_date), Locale.US).format(date)
        val newDataList = dataStr.split("-")
        if(newDataList.size == 2) {
            val monthStr = updateStringFormat(newDataList[0])
            val dayStr = newDataList[1]
            // When AFUtils.isBrazil is true, the day comes before the month label, with a space
            // between. Otherwise the month label and day are joined with no space.
            return if (AFUtils.isBrazil(DqApplication.instance)) {
                "$dayStr $monthStr"
            } else {
                monthStr + dayStr
            }
        }
        return dataStr
    }

    fun getWeek(time: Long): String {
        var Week: String = ""
        val c = Calendar.getInstance()
        c.time = Date(time)
        val year = c[Calendar.YEAR] //获取年份
        val month = c[Calendar.MONTH] //获取月份
        val day = c[Calendar.DATE] //获取日期
        val weekday = c[Calendar.DAY_OF_WEEK]
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so else only catches 7.
        when (weekday) {
            1 -> Week = "Sun"
            2 -> Week = "Mon"
            3 -> Week = "Tue"
            4 -> Week = "Wed"
            5 -> Week = "Thu"
            6 -> Week = "Fri"
            else -> Week = "Sat"
        }
        return Week
    }

    /**
     * times must be a decimal millisecond string, or toLong throws.
     */
    fun getYear(times: String): Int {
        val c = Calendar.getInstance()
        c.time = Date(times.toLong())
        return c[Calendar.YEAR] //获取年份
    }

    fun getYear(times: Long): Int {
        val c = Calendar.getInstance()
        c.time = Date(times)
        return c[Calendar.YEAR] //获取年份
    }

    /**
     * 获取零时时间戳（按UTC+8计算）
     * @return
     */
    fun getZeroClockTimestamp(): Long {
        val currentTime = System.currentTimeMillis() / 1000
        // (seconds + 28800) % 86400 is the number of seconds since midnight at UTC+8. Subtracting
        // it lands on that midnight, which is then converted back to milliseconds.
        return (currentTime - (28800 + currentTime) % 86400) * 1000
    }

    /**
     * Two Calendars mean the same day only when era, year and day of year all match. A null
     * Calendar gives false.
     */
    private fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        return if (cal1 != null && cal2 != null) {
            cal1[Calendar.ERA] == cal2[Calendar.ERA] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
        } else false

    }
    //判断两个时间戳是否在同一天
    fun isSameData(currentTime: Long, lastTime: Long): Boolean {
        try {
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            val todayStr = sdf.format(currentTime)
            val endStr = sdf1.format(lastTime)
            val today = sdf.parse(todayStr)
            val end = sdf1.parse(endStr)
            c1.time = today
            c2.time = end
            return isSameDay(c1, c2)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Compares the two dates as "yyyy-MM-dd" strings in the default time zone, so the time of day
     * is ignored.
     */
    fun isSameDataTime(currentTime: Long, lastTime: Long): Boolean {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val todayStr = sdf.format(currentTime)
            val endStr = sdf1.format(lastTime)
            return todayStr == endStr
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Maps a two-digit month, "01" to "12", to its resource label. Unpadded or unknown input gives
     * an empty string.
     */
    fun updateStringFormat(monthStr: String): String
    {
        return when(monthStr)
        {
            "01" -> DqApplication.instance.getString(R.string.home_coming_soon_date_1)
            "02" -> DqApplication.instance.getString(R.string.home_coming_soon_date_2)
            "03" -> DqApplication.instance.getString(R.string.home_coming_soon_date_3)
            "04" -> DqApplication.instance.getString(R.string.home_coming_soon_date_4)
            "05" -> DqApplication.instance.getString(R.string.home_coming_soon_date_5)
            "06" -> DqApplication.instance.getString(R.string.home_coming_soon_date_6)
            "07" -> DqApplication.instance.getString(R.string.home_coming_soon_date_7)
            "08" -> DqApplication.instance.getString(R.string.home_coming_soon_date_8)
            "09" -> DqApplication.instance.getString(R.string.home_coming_soon_date_9)
            "10" -> DqApplication.instance.getString(R.string.home_coming_soon_date_10)
            "11" -> DqApplication.instance.getString(R.string.home_coming_soon_date_11)
            "12" -> DqApplication.instance.getString(R.string.home_coming_soon_date_12)
            else -> ""
        }
    }

}

/*
 * Pins DateUtil's countdown parts, day and month distances and relative deploy-date text under
 * Robolectric, so the string resources are the app's own.
 */
package com.nornelix.daqiandy.utils

import com.nornelix.base.BaseApplication
import com.nornelix.daqiandy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DateUtilTest {

    @Test
    fun countdownPartsKeepOnlyTheirOwnUnit() {
        val left = 3_725_000L // 1 h 2 min 5 s
        assertEquals("01", DateUtil.getTimeOfHourInt(left))
        assertEquals("02", DateUtil.getTimeOfMinute(left))
        assertEquals("05", DateUtil.getTimeOfSeconds(left))
    }

    @Test
    fun countdownAtAWholeHourShowsOneHour() {
        // An exact hour must read 01, 00, 00 rather than 60 minutes; 60,000 ms likewise gives one
        // minute and no seconds.
        assertEquals("01", DateUtil.getTimeOfHourInt(3_600_000L))
        assertEquals("00", DateUtil.getTimeOfMinute(3_600_000L))
        assertEquals("00", DateUtil.getTimeOfSeconds(3_600_000L))
        assertEquals("01", DateUtil.getTimeOfMinute(60_000L))
        assertEquals("00", DateUtil.getTimeOfSeconds(60_000L))
    }

    @Test
    fun countdownHoursStopAt99() {
        // 120 hours does not fit two digits, so the hour part is capped at 99.
        assertEquals("99", DateUtil.getTimeOfHourInt(120 * 3_600_000L))
    }

    @Test
    fun timeDistanceCountsCalendarDays() {
        // Two minutes apart but across midnight, so the distance is one day, not zero.
        assertEquals(1, DateUtil.getTimeDistance(date(2024, 2, 10, 23, 59), date(2024, 2, 11, 0, 1)))
    }

    @Test
    fun monthsAcrossYearsCountTheYearsBetween() {
        // Calendar months start at 0, so this runs from November 2020 to February 2022: 12 + 3 =
        // 15 months.
        assertEquals(15, DateUtil.getDifferMonth(date(2020, 10, 1), date(2022, 1, 1)))
    }

    @Test
    fun deployDateShowsMinutesThenHoursThenTheDay() {
        val context = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val min = context.getString(R.string.detail_film_comment_time_min)
        val hour = context.getString(R.string.detail_film_comment_time_hour)
        val old = now - 3 * 86_400_000L
        // The extra second keeps each value past its mark, away from the five-minute and
        // three-hour boundaries.
        assertEquals("5$min", DateUtil.formatDeployDate(context, now - 5 * 60_000L - 1_000))
        assertEquals("3$hour", DateUtil.formatDeployDate(context, now - 3 * 3_600_000L - 1_000))
        // Three days back is past the minute and hour ranges, so the text is the plain date.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(old)), DateUtil.formatDeployDate(context, old))
    }

    /**
     * clear() zeroes seconds and milliseconds, so only the given fields count.
     */
    private fun date(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.time
}

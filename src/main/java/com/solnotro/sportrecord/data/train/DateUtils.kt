/*
 * Converts millisecond timestamps to day indexes counted in a fixed UTC+8 zone, then derives week,
 * month and year boundaries, short and long date labels, and ISO week keys from those indexes.
 * Each Calendar-based helper turns an index into UTC midnight with millisOf and reads it with a
 * UTC calendar, so the fields it sees are that UTC+8 date. epochDayOf maps such a midnight back to
 * the same index because the eight-hour shift stays inside the day. Weeks always run Monday to
 * Sunday whatever the device locale.
 */
package com.solnotro.sportrecord.data.train

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** 日期工具：以固定的 UTC+8 为基准，把毫秒归一到自 1970-01-01 起的天数索引。 */
object DateUtils {

    private const val MILLIS_PER_DAY = 86_400_000L
    private const val UTC_OFFSET_MILLIS = 28_800_000L // +8h
    private val UTC_TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")

    /** UTC+8 视角下当前这一天对应的天数索引。 */
    fun todayEpochDay(): Long = epochDayOf(System.currentTimeMillis())

    /**
     * The offset is added before dividing so that days break at UTC+8 midnight: 57_600_000 ms
     * (16:00 UTC on 1970-01-01) + 28_800_000 = 86_400_000, which is day 1. floorDiv sends times
     * before the epoch to negative indexes instead of rounding them toward zero.
     */
    fun epochDayOf(millis: Long): Long =
        Math.floorDiv(millis + UTC_OFFSET_MILLIS, MILLIS_PER_DAY)

    /** 星期：0 = 周一 … 6 = 周日（不随设备 Locale 变化）。 */
    fun dayOfWeek(epochDay: Long): Int {
        // Day 0 fell on a Thursday: (0 + 3) mod 7 = 3. floorMod keeps negative days in range, so
        // day -1 gives 2, a Wednesday.
        return Math.floorMod(epochDay + 3, 7)
    }

    /** 所在自然周（周一到周日）的起始天。 */
    fun weekStartEpochDay(epochDay: Long): Long = epochDay - dayOfWeek(epochDay)

    /** 所在自然周（周一到周日）的结束天（周日）。 */
    fun weekEndEpochDay(epochDay: Long): Long = weekStartEpochDay(epochDay) + 6

    /** 格式化为 `YYYY-MM-DD`。 */
    fun format(epochDay: Long): String {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        return String.format(
            Locale.US, "%04d-%02d-%02d",
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)
        )
    }

    /** 天数索引转为 UTC 毫秒。 */
    fun millisOf(epochDay: Long): Long = epochDay * MILLIS_PER_DAY

    /** ──────────────────────────────────────────────────────────────────────
     *  月 / 年边界计算。
     *  ────────────────────────────────────────────────────────────────────── */

    /** 所在自然月（1号到月末）的起始天。 */
    fun monthStartEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        // Only the day field changes, so the year and month are kept; the result is converted back
        // to a day index.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        return epochDayOf(cal.timeInMillis)
    }

    /** 所在自然月（1号到月末）的结束天（月末）。 */
    fun monthEndEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // This takes the month's real length, leap February included, so February 2024 ends at its
        // first day + 29 - 1.
        val lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        return epochDayOf(cal.timeInMillis) + lastDay - 1
    }

    /** 所在自然年（1月1日到12月31日）的起始天。 */
    fun yearStartEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // Setting both fields moves the date to January 1 of the same year.
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        return epochDayOf(cal.timeInMillis)
    }

    /** 所在自然年（1月1日到12月31日）的结束天。 */
    fun yearEndEpochDay(epochDay: Long): Long = yearStartEpochDay(epochDay) +
            if (isLeapYear(yearStartEpochDay(epochDay))) 365 else 364

    /** 是否闰年。 */
    fun isLeapYear(yearEpochDay: Long): Boolean {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(yearEpochDay)
        val year = cal.get(Calendar.YEAR)
        // Gregorian rule: 2024 and 2000 are leap years and 1900 is not. yearEndEpochDay adds 365
        // to the year's start in a leap year and 364 otherwise.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /** 月份索引（1-12）。 */
    fun monthOf(epochDay: Long): Int {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        return cal.get(Calendar.MONTH) + 1
    }

    /** 月份中的天数（1-31）。 */
    fun dayOfMonth(epochDay: Long): Int {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    /** 格式化为 `M/d`。 */
    fun formatShort(epochDay: Long): String {
        val cal = Calendar.getInstance(UTC_TIME_ZONE)
        cal.timeInMillis = millisOf(epochDay)
        // No zero padding is used, so March 7 gives "3/7".
        return String.format(Locale.US, "%d/%d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    /** 所在月份的天数（28-31）。 */
    fun monthLength(epochDay: Long): Int {
        val start = monthStartEpochDay(epochDay)
        val end = monthEndEpochDay(epochDay)
        // The span is inclusive of both ends, so April gives 30 - 1 + 1 = 30.
        return (end - start + 1).toInt()
    }

    /** ──────────────────────────────────────────────────────────────────────
     *  ISO 周标识。
     *  ────────────────────────────────────────────────────────────────────── */

    /**
     * 给定日期，返回其所在 ISO 周的标识，形如 "2026-W22"。
     * ISO 周的年份以该周周四所在年份为准。
     */
    fun weekKeyOf(epochDay: Long): String {
        // The Thursday of the Monday-starting week decides the ISO year and week.
        val thursdayMillis = millisOf(weekStartEpochDay(epochDay)) + 3L * MILLIS_PER_DAY
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            // A Monday first day and at least four days in week 1 make WEEK_OF_YEAR follow ISO
            // numbering.
            firstDayOfWeek = Calendar.MONDAY
            minimalDaysInFirstWeek = 4
        }
        cal.timeInMillis = thursdayMillis
        // Reading the year from the Thursday handles weeks that span New Year: for Monday
        // 2024-12-30 the Thursday is 2025-01-02, which gives "2025-W01".
        val isoYear = cal.get(Calendar.YEAR)
        val isoWeek = cal.get(Calendar.WEEK_OF_YEAR)
        return String.format(Locale.US, "%04d-W%02d", isoYear, isoWeek)
    }

    /** 本周剩余天数（含今天，周一 = 7，周日 = 1）。 */
    fun daysRemainingInWeek(epochDay: Long): Int = 7 - dayOfWeek(epochDay)
}

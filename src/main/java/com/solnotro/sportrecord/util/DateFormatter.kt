/*
 * Formats a UTC+8 day index (see DateUtils) as a localized month and day.
 */
package com.solnotro.sportrecord.util

import android.content.Context
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils

object DateFormatter {

    /** date_month_day_format takes the month (1-12) and then the day of month. */
    fun monthDay(context: Context, epochDay: Long): String =
        context.getString(R.string.date_month_day_format, DateUtils.monthOf(epochDay), DateUtils.dayOfMonth(epochDay))
}

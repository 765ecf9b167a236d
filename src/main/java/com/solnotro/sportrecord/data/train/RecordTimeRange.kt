/*
 * Time windows for filtering local records, each pairing a label string resource with a length in
 * days.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 本地记录的时间范围；[days] 为 0 表示不限。 */
enum class RecordTimeRange(@StringRes val labelRes: Int, val days: Int) {
    WEEK(R.string.ledger_range_week, 7),
    MONTH(R.string.ledger_range_month, 30),
    ALL(R.string.ledger_range_all, 0),
}

/*
 * Lists the four ways local records can be ordered, each carrying the string resource for its
 * label.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

/** 本地记录的四种排序维度。 */
enum class RecordSort(@StringRes val labelRes: Int) {
    LATEST(R.string.ledger_sort_latest),
    SCORE(R.string.ledger_sort_score),
    LONGEST(R.string.ledger_sort_longest),
    FARTHEST(R.string.ledger_sort_farthest),
}

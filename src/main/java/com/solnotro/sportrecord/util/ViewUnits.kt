/*
 * Converts dp and sp sizes to pixels for views and paints built in code.
 */
package com.solnotro.sportrecord.util

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import kotlin.math.roundToInt

fun Context.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).roundToInt()

fun Context.sp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics).roundToInt()

fun TextView.setTextSizeSp(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

/*
 * Holds today's minutes, calories and one primary metric with its label as immutable values.
 */
package com.solnotro.sportrecord.ui.main

data class TodayStats(val minutes: Int, val calories: Int, val primaryMetric: Int, val primaryLabelRes: Int)

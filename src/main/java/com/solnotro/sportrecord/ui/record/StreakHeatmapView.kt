/*
 * Draws the last WEEKS weeks as a calendar grid, one column per week (Monday at the top) and one
 * cell per day, coloured by that day's checked floors: the more floors, the deeper the orange.
 * Days after today are left out. A row of month numbers above marks the week in which each month
 * begins. setData takes the floors per epoch day (TrainingCalculator.checkedFloorsByDay) and today.
 */
package com.solnotro.sportrecord.ui.record

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.DateUtils
import com.solnotro.sportrecord.util.sp

class StreakHeatmapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var floorsByDay: Map<Long, Int> = emptyMap()
    private var todayEpochDay: Long = DateUtils.todayEpochDay()

    private val cellSize = resources.getDimension(R.dimen.heatmap_cell_size)
    private val cellGap = resources.getDimension(R.dimen.heatmap_cell_gap)
    private val labelHeight = resources.getDimension(R.dimen.heatmap_label_height)
    private val cellRadius = resources.getDimension(R.dimen.radius_sm) / 2f

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.sp(10).toFloat()
        color = ContextCompat.getColor(context, R.color.text_tertiary)
    }
    private val cellRect = RectF()

    fun setData(floorsByDay: Map<Long, Int>, todayEpochDay: Long) {
        this.floorsByDay = floorsByDay
        this.todayEpochDay = todayEpochDay
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (WEEKS * (cellSize + cellGap) - cellGap).toInt()
        val height = (labelHeight + 7 * (cellSize + cellGap) - cellGap).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val firstDay = DateUtils.weekStartEpochDay(todayEpochDay) - (WEEKS - 1) * 7L
        for (week in 0 until WEEKS) {
            val left = week * (cellSize + cellGap)
            val weekStart = firstDay + week * 7L
            // The week holding a month's first day carries that month's number.
            val firstOfMonth = (0..6).map { weekStart + it }.firstOrNull { DateUtils.dayOfMonth(it) == 1 }
            if (firstOfMonth != null || week == 0) {
                val label = context.getString(
                    R.string.honor_heatmap_label_format,
                    DateUtils.monthOf(firstOfMonth ?: weekStart),
                )
                canvas.drawText(label, left, labelHeight - cellGap - labelPaint.descent(), labelPaint)
            }
            for (row in 0..6) {
                val day = weekStart + row
                if (day > todayEpochDay) break
                val top = labelHeight + row * (cellSize + cellGap)
                cellRect.set(left, top, left + cellSize, top + cellSize)
                cellPaint.color = ContextCompat.getColor(context, LEVEL_COLORS[levelOf(floorsByDay[day] ?: 0)])
                canvas.drawRoundRect(cellRect, cellRadius, cellRadius, cellPaint)
            }
        }
    }

    companion object {
        /** Weeks shown, this week included. */
        const val WEEKS = 15

        /** One colour per level, from a day without floors to the busiest days. */
        private val LEVEL_COLORS = intArrayOf(
            R.color.surface_muted,
            R.color.brand_orange_200,
            R.color.brand_orange_400,
            R.color.brand_orange_600,
            R.color.brand_orange_800,
        )

        /** Level 0 for no floors; 1 to 4 for up to 19, 49, 99 floors, and 100 or more. */
        private fun levelOf(floors: Int): Int = when {
            floors <= 0 -> 0
            floors < 20 -> 1
            floors < 50 -> 2
            floors < 100 -> 3
            else -> 4
        }
    }
}

/*
 * Draws a bar chart above a strip reserved for axis labels. setData stores values, labels and
 * optional per-bar segments, caches the maximum and the first index that holds it, and requests
 * layout and a redraw. onDraw scales each bar against that maximum and draws either a single
 * rounded bar, highlighting the peak, or a stack through drawStackedBar. drawLabels then thins the
 * x-axis labels with ChartLabels. barPaint and barRect are shared and are reset for every bar and
 * segment.
 */
package com.solnotro.sportrecord.ui.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.util.dp
import com.solnotro.sportrecord.util.sp

/** 统计页自定义柱状图 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var values: List<Int> = emptyList()
    private var labels: List<String> = emptyList()
    private var segments: List<List<Segment>> = emptyList()
    private var maxValue = 0

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = context.sp(11).toFloat()
    }

    private val barRect = RectF()
    /**
     * Strip kept below chartBottom for the labels; onMeasure also counts it in the minimum height.
     */
    val axisHeight = context.dp(22)
    private val barCorner = context.dp(4).toFloat()
    private val trackHeight = context.dp(2).toFloat()
    private val minBarHeight = context.dp(3).toFloat()
    /**
     * First index of the maximum, or -1 when the maximum is zero or below, which turns the
     * highlight off.
     */
    private var peakIndex: Int = -1

    /** 单色柱状图，无分段。 */
    fun setData(values: List<Int>, labels: List<String>) {
        setData(values, labels, emptyList())
    }

    /** 每根柱子可按 segments 分段；某柱无分段时画单色柱。 */
    fun setData(
        values: List<Int>,
        labels: List<String>,
        segments: List<List<Segment>>,
    ) {
        this.values = values
        this.labels = labels
        this.segments = segments
        this.maxValue = values.maxOrNull() ?: 0
        peakIndex = if (maxValue <= 0) -1 else values.indexOf(maxValue)
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        barPaint.color = color(R.color.metric_value)
        trackPaint.color = color(R.color.hairline_divider)
        labelPaint.color = color(R.color.text_tertiary)
    }

    private fun color(id: Int): Int = ContextCompat.getColor(context, id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Uses the specs' sizes whatever their mode, but never less than the label strip plus
        // dp(40), so a zero height spec still leaves room for bars.
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec).coerceAtLeast(axisHeight + context.dp(40))
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return

        val chartBottom = height.toFloat() - axisHeight
        canvas.drawRect(0f, chartBottom - trackHeight, width.toFloat(), chartBottom, trackPaint)
        // With no positive maximum the bars cannot be scaled, so only the track line and the
        // labels are drawn.
        if (maxValue <= 0) {
            drawLabels(canvas, chartBottom)
            return
        }

        // Example: width 700 with 7 values gives 100 px slots and 50 px bars, so bar 2 is centred
        // at 250 and spans 225 to 275.
        val slotWidth = width.toFloat() / values.size
        val idealBarWidth = slotWidth * BAR_WIDTH_RATIO
        val barWidth = idealBarWidth.coerceAtLeast(context.dp(3).toFloat())
        values.forEachIndexed { index, value ->
            val centerX = slotWidth * index + slotWidth / 2f
            val left = centerX - barWidth / 2f
            val right = centerX + barWidth / 2f
            // The height is the value's share of chartBottom: chartBottom 200, value 30 and max
            // 120 give 50. A zero or tiny value is raised to minBarHeight, so it still shows as a
            // stub.
            val totalHeight = (chartBottom * value / maxValue.toFloat()).coerceAtLeast(minBarHeight)
            val barSegments = segments.getOrNull(index).orEmpty()
            if (barSegments.isEmpty()) {
                barRect.set(left, chartBottom - totalHeight, right, chartBottom)
                // The shared paint is set again for every bar, because stacked bars leave it
                // holding their last segment colour.
                barPaint.color = if (index == peakIndex) color(R.color.tab_selected) else color(R.color.metric_value)
                canvas.drawRoundRect(barRect, barCorner, barCorner, barPaint)
            } else {
                drawStackedBar(canvas, left, right, chartBottom, totalHeight, barSegments)
            }
        }
        drawLabels(canvas, chartBottom)
    }

    /** 从底向上堆叠各段，段高按数值占比分配；首个和最后一个非零段画圆角。 */
    private fun drawStackedBar(
        canvas: Canvas,
        left: Float,
        right: Float,
        chartBottom: Float,
        totalHeight: Float,
        barSegments: List<Segment>,
    ) {
        // Segment heights are shares of the bar's own totalHeight, so a stack reaches the same
        // height a plain bar of that value would.
        val nonZeroSum = barSegments.sumOf { it.value }
        if (nonZeroSum <= 0) return
        val firstIdx = barSegments.indexOfFirst { it.value > 0 }
        val lastIdx = barSegments.indexOfLast { it.value > 0 }
        var cursorY = chartBottom
        barSegments.forEachIndexed { idx, seg ->
            if (seg.value <= 0) return@forEachIndexed
            // Example: totalHeight 100 with values 1 and 3 gives 25 and 75, stacked upward from
            // chartBottom through cursorY.
            val segHeight = totalHeight * seg.value / nonZeroSum.toFloat()
            val segTop = cursorY - segHeight
            barPaint.color = color(seg.colorRes)
            // drawRoundRect rounds all four corners, so only the lowest and highest drawn segments
            // get it; a lone non-zero segment counts as both.
            val isEdge = idx == firstIdx || idx == lastIdx
            if (isEdge) {
                barRect.set(left, segTop, right, cursorY)
                canvas.drawRoundRect(barRect, barCorner, barCorner, barPaint)
            } else {
                barRect.set(left, segTop, right, cursorY)
                canvas.drawRect(barRect, barPaint)
            }
            cursorY = segTop
        }
    }

    private fun drawLabels(canvas: Canvas, chartBottom: Float) {
        // Labels are skipped unless there is exactly one for each value, because their positions
        // come from the value slots.
        if (labels.size != values.size) return
        val slotWidth = width.toFloat() / values.size
        val step = ChartLabels.labelStep(labels, labelPaint, slotWidth, context.dp(6).toFloat())
        labels.forEachIndexed { index, label ->
            if (index % step != 0) return@forEachIndexed
            val centerX = slotWidth * index + slotWidth / 2f
            val halfW = labelPaint.measureText(label) / 2f
            val drawX = ChartLabels.clampX(centerX, halfW, width.toFloat())
            canvas.drawText(
                label,
                drawX,
                chartBottom + context.dp(14).toFloat(),
                labelPaint,
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Colours are resolved again on attach, so they follow the current context's resources.
        applyColors()
    }

    /** 堆叠段：颜色资源与数值，柱内各段按数值占比分配高度。 */
    data class Segment(@ColorRes val colorRes: Int, val value: Int)

    private companion object {
        /** 柱宽占槽宽的比例（非全宽柱），最小 3dp。 */
        const val BAR_WIDTH_RATIO = 0.50f
    }
}

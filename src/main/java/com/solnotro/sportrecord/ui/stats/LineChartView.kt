/*
 * Plots integer values as evenly spaced points joined by a line over a filled area, marks the
 * first maximum with a highlighted dot and a text bubble, and writes x-axis labels under a
 * baseline rule. setData stores the series, computes maxValue and peakIndex, and refreshes colors.
 * onDraw derives the plot band from topInset and axisHeight and passes it to the drawing helpers,
 * which share yFor and the same slot-centered x positions. The area, dots and bubble are drawn
 * only when maxValue is positive.
 */
package com.solnotro.sportrecord.ui.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.util.dp
import com.solnotro.sportrecord.util.sp

import kotlin.math.max

/** Line chart with filled area, dots, peak bubble, and X labels. */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp(2).toFloat()
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = context.dp(1).toFloat() }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER; textSize = context.sp(11).toFloat()
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val bubbleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER; textSize = context.sp(11).toFloat()
    }
    private val linePath = Path()
    private val fillPath = Path()

    private var values: List<Int> = emptyList()
    private var labels: List<String> = emptyList()
    private var maxValue = 0
    /**
     * Index of the first value equal to maxValue, or -1 when maxValue is zero or less.
     */
    private var peakIndex = -1
    private var bubbleText: (Int) -> String = { it.toString() }

    private val axisHeight = context.dp(20)
    private val topInset = context.dp(22) + context.dp(4)
    private val bubbleHeight = context.dp(22)
    private val dotRadius = context.dp(4).toFloat()

    fun setData(values: List<Int>, labels: List<String>, bubbleFormatter: (Int) -> String) {
        this.values = values
        this.labels = labels
        this.bubbleText = bubbleFormatter
        maxValue = values.maxOrNull() ?: 0
        peakIndex = if (maxValue <= 0) -1 else values.indexOfFirst { it == maxValue }
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        linePaint.color = color(R.color.metric_value)
        fillPaint.color = color(R.color.brand_orange_100)
        gridPaint.color = color(R.color.hairline_divider)
        labelPaint.color = color(R.color.text_tertiary)
        bubblePaint.color = color(R.color.chip_background)
        bubbleTextPaint.color = color(R.color.chip_text)
        dotPaint.color = color(R.color.metric_value)
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Height is never below topInset + axisHeight + 40dp, which is 86dp, so the plot band is
        // at least 40dp tall.
        setMeasuredDimension(width, max(height, topInset + axisHeight + context.dp(40)))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        val top = topInset.toFloat()
        val bottom = height.toFloat() - axisHeight
        val plotHeight = bottom - top
        // Each value gets an equal slot, with its point at the slot center. For example, a width
        // of 300 with 5 values gives a step of 60 and x = 30, 90, 150, 210, 270.
        val step = width.toFloat() / values.size
        canvas.drawRect(0f, bottom, width.toFloat(), bottom + context.dp(1), gridPaint)
        if (maxValue > 0) {
            drawAreaAndLine(canvas, top, bottom, plotHeight, step)
            drawDots(canvas, top, plotHeight, step)
            drawPeakBubble(canvas, top, plotHeight, step)
        }
        drawLabels(canvas, bottom, step)
    }

    /**
     * Maps 0 to the band bottom and maxValue to top. With top 52, plotHeight 100 and maxValue 50, a
     * value of 25 lands at 102. It is only called after onDraw has checked that maxValue > 0, so
     * the divisor is never zero.
     */
    private fun yFor(value: Int, top: Float, plotHeight: Float): Float =
        top + plotHeight - plotHeight * value / maxValue

    private fun drawAreaAndLine(canvas: Canvas, top: Float, bottom: Float, plotHeight: Float, step: Float) {
        linePath.reset(); fillPath.reset()
        values.forEachIndexed { index, value ->
            val x = index * step + step / 2f
            val y = yFor(value, top, plotHeight)
            if (index == 0) {
                // The fill starts on the baseline below the first point, so the closed path
                // outlines the area under the line.
                linePath.moveTo(x, y); fillPath.moveTo(x, bottom); fillPath.lineTo(x, y)
            } else {
                linePath.lineTo(x, y); fillPath.lineTo(x, y)
            }
        }
        val lastX = (values.size - 1) * step + step / 2f
        // Dropping to the baseline under the last point and closing back to the start seals the
        // area. The fill is drawn before the line so the line stays on top.
        fillPath.lineTo(lastX, bottom); fillPath.close()
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(linePath, linePaint)
    }

    private fun drawDots(canvas: Canvas, top: Float, plotHeight: Float, step: Float) {
        values.forEachIndexed { index, value ->
            val x = index * step + step / 2f
            val y = yFor(value, top, plotHeight)
            // The peak gets a solid tab_selected dot. Every other point is a metric_value disc
            // overdrawn by a card_background disc 2dp smaller, which leaves a ring.
            if (index == peakIndex) {
                dotPaint.color = color(R.color.tab_selected)
                canvas.drawCircle(x, y, dotRadius, dotPaint)
            } else {
                dotPaint.color = color(R.color.metric_value)
                canvas.drawCircle(x, y, dotRadius, dotPaint)
                dotPaint.color = color(R.color.card_background)
                canvas.drawCircle(x, y, dotRadius - context.dp(2), dotPaint)
            }
        }
    }

    private fun drawPeakBubble(canvas: Canvas, top: Float, plotHeight: Float, step: Float) {
        if (peakIndex < 0) return
        val cx = peakIndex * step + step / 2f
        val cy = yFor(values[peakIndex], top, plotHeight)
        val text = bubbleText(values[peakIndex])
        // The bubble sits above the dot, with its bottom at the dot's top edge. If that would
        // cross the band top, it moves below the dot with a 4dp gap.
        var bubbleTop = cy - dotRadius - bubbleHeight
        if (bubbleTop < top) bubbleTop = cy + dotRadius + context.dp(4)
        val radius = context.dp(6).toFloat()
        canvas.drawRoundRect(cx - bubbleWidth(text) / 2f, bubbleTop, cx + bubbleWidth(text) / 2f,
            bubbleTop + bubbleHeight, radius, radius, bubblePaint)
        // Subtracting the average of descent and ascent (ascent is negative) from the bubble's
        // vertical center centers the glyphs vertically.
        val baseline = bubbleTop + bubbleHeight / 2f -
            (bubbleTextPaint.descent() + bubbleTextPaint.ascent()) / 2f
        canvas.drawText(text, cx, baseline, bubbleTextPaint)
    }

    /**
     * Measured text width plus 8dp of padding on each side.
     */
    private fun bubbleWidth(text: String) = bubbleTextPaint.measureText(text) + context.dp(16)

    private fun drawLabels(canvas: Canvas, bottom: Float, step: Float) {
        // Labels are drawn only when there is exactly one per value, because each label is placed
        // at its value's slot.
        if (labels.size != values.size) return
        val every = ChartLabels.labelStep(labels, labelPaint, step, context.dp(6).toFloat())
        labels.forEachIndexed { index, label ->
            if (index % every != 0) return@forEachIndexed
            val labelHalf = labelPaint.measureText(label) / 2f
            val centerX = ChartLabels.clampX(index * step + step / 2f, labelHalf, width.toFloat())
            // The baseline is 14dp below the rule, inside the 20dp axisHeight strip.
            canvas.drawText(label, centerX, bottom + context.dp(14), labelPaint)
        }
    }

    /**
     * Colors are resolved again on attach from the current context's resources.
     */
    override fun onAttachedToWindow() { super.onAttachedToWindow(); applyColors() }
}

/*
 * Draws a ring chart whose slices are sized by each ratio's share of their sum, with a large value
 * label and a smaller caption stacked at the ring's center. setData stores the inputs, refreshes
 * paint colors and schedules layout and a redraw. onDraw then fits a square into the view, sets
 * the arc bounds inside it, and draws either a full empty track or consecutive slices clockwise
 * from twelve o'clock.
 */
package com.solnotro.sportrecord.ui.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.util.dp
import com.solnotro.sportrecord.util.sp

import kotlin.math.max
import kotlin.math.min

/** Donut chart showing brand-toned slices with a centered label. */
class DonutChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    /**
     * Drawn as one full circle, and only when the ratios sum to zero or less.
     */
    private val emptyTrackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val centerValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = context.sp(22).toFloat()
    }
    private val centerCaptionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = context.sp(11).toFloat()
    }
    private val arcBounds = RectF()

    private var ratios: List<Float> = emptyList()
    /**
     * Holds color resource ids, not resolved colors, since each one goes through color() while
     * drawing. Slices past the end of this list use the default palette.
     */
    private var sliceColors: List<Int> = emptyList()
    private var centerValueLabel: String = ""
    private var centerCaptionLabel: String = ""
    private var strokeWidth: Float = context.dp(14).toFloat()

    @JvmOverloads
    fun setData(
        ratios: List<Float>,
        centerValueLabel: String,
        centerCaptionLabel: String,
        sliceColors: List<Int> = emptyList(),
    ) {
        this.ratios = ratios
        this.centerValueLabel = centerValueLabel
        this.centerCaptionLabel = centerCaptionLabel
        this.sliceColors = sliceColors
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        emptyTrackPaint.color = color(R.color.hairline_divider)
        centerValuePaint.color = color(R.color.metric_value)
        centerCaptionPaint.color = color(R.color.text_tertiary)
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    /**
     * Height is at least the width, so the view is never shorter than it is wide. Only the spec
     * sizes are read; measure modes are ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, max(MeasureSpec.getSize(heightMeasureSpec), size))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height).toFloat()
        if (size <= 0f) return
        // Half the stroke plus 2dp keeps the stroke, which straddles the arc path, inside the
        // square. For example, a 200px square with a 28px stroke and 2dp = 4px gives an inset of
        // 18 and bounds 164px across.
        val inset = strokeWidth / 2f + context.dp(2)
        val left = (width - size) / 2f + inset
        val top = (height - size) / 2f + inset
        val right = left + size - inset * 2
        val bottom = top + size - inset * 2
        arcBounds.set(left, top, right, bottom)
        arcPaint.strokeWidth = strokeWidth
        emptyTrackPaint.strokeWidth = strokeWidth

        // Ratios are normalised by their sum, so they need not add up to 1; [1, 1, 2] gives sweeps
        // of 90, 90 and 180 degrees.
        val total = ratios.sum()
        if (total <= 0f) {
            canvas.drawArc(arcBounds, 0f, 360f, false, emptyTrackPaint)
        } else {
            // -90 degrees is twelve o'clock on the canvas, and each slice starts where the
            // previous one ended.
            var start = -90f
            ratios.forEachIndexed { index, ratio ->
                val sweep = (ratio / total) * 360f
                // Without a given color, index 0 uses tab_selected, odd indices use metric_value
                // and other even indices use brand_orange_200.
                arcPaint.color = sliceColors.getOrNull(index)?.let { color(it) } ?: when (index) {
                    0 -> color(R.color.tab_selected)
                    else -> if (index % 2 == 1) color(R.color.metric_value) else color(R.color.brand_orange_200)
                }
                canvas.drawArc(arcBounds, start, sweep, false, arcPaint)
                start += sweep
            }
        }
        drawCenterText(canvas)
    }

    private fun drawCenterText(canvas: Canvas) {
        val cx = arcBounds.centerX()
        // Adding half the text size to the center lowers the baseline so the value sits roughly on
        // the ring's center. The caption baseline is one caption text size plus 3dp below it.
        val valueY = arcBounds.centerY() + centerValuePaint.textSize / 2f
        canvas.drawText(centerValueLabel, cx, valueY, centerValuePaint)
        val captionY = valueY + centerCaptionPaint.textSize + context.dp(3)
        canvas.drawText(centerCaptionLabel, cx, captionY, centerCaptionPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyColors()
    }
}

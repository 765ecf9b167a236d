/*
 * Spaces out x-axis labels: picks how many slots to skip so labels do not collide, and shifts a
 * label so it is not clipped at the edges.
 */
package com.solnotro.sportrecord.ui.stats

import android.graphics.Paint
import kotlin.math.ceil

object ChartLabels {
    /**
     * 计算 X 轴标签抽样步进：最宽标签字宽 + 间距 ≤ 槽宽时返回 1，
     * 超出时步进为 ceil(所需宽度 / 槽宽)，至少为 1。
     */
    fun labelStep(labels: List<String>, paint: Paint, slotWidth: Float, minGapPx: Float): Int {
        if (slotWidth <= 0f) return 1
        val widest = labels.maxOfOrNull { paint.measureText(it) } ?: return 1
        if (widest <= 0f) return 1
        val requiredGap = widest + minGapPx
        if (requiredGap <= slotWidth) return 1
        // Example: a widest label of 40 px plus a 6 px gap needs 46 px, so with 20 px slots
        // ceil(2.3) gives 3 and every third label is drawn.
        return ceil(requiredGap / slotWidth).toInt().coerceAtLeast(1)
    }

    /** 标签可绘区域 X 范围，避免首尾标签贴边被裁切。 */
    fun clampX(centerX: Float, halfTextWidth: Float, viewWidth: Float): Float =
        centerX.coerceIn(halfTextWidth, viewWidth - halfTextWidth)
}

/*
 * Converts session progress into display values: the current set number from floors climbed, and
 * an elapsed-time label.
 */
package com.solnotro.sportrecord.ui.session

/**
 * "开始运动"页的进度换算（纯函数，无 Android 依赖，便于单测）。
 *
 * - 当前组 = 已完成楼梯 ÷ 每组楼梯（向下取整）+ 1，夹在 1 到总组数之间。
 */
object SessionProgress {

    /**
     * 由累计完成楼梯映射到当前是第几组（从 1 开始）。
     */
    fun autoSetIndex(floors: Int, floorsPerSet: Int, totalSets: Int): Int {
        // Non-positive values are raised to 1, so the division can never divide by zero.
        val perSet = floorsPerSet.coerceAtLeast(1)
        val sets = totalSets.coerceAtLeast(1)
        val full = floors / perSet
        return when {
            // Example: 25 floors at 10 per set with 3 sets gives full 2 and set 3; 40 floors gives
            // full 4, which is clamped to 3.
            full <= 0 -> 1
            full >= sets -> sets
            else -> full + 1
        }
    }

    /**
     * 秒数 → "MM:SS"（不足两位补零，分钟可超过 99 自然增长）。
     */
    fun formatElapsed(seconds: Long): String {
        // A negative input prints 00:00; 3725 seconds prints 62:05.
        val safe = if (seconds < 0) 0L else seconds
        val m = safe / 60
        val s = safe % 60
        return "%02d:%02d".format(m, s)
    }
}

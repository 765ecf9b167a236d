/*
 * Measures active workout time from timestamps the caller supplies, counting only the intervals
 * while it runs. start opens an interval, pause adds that interval to the total, elapsedSeconds
 * reads the time live, and settle pauses and returns the frozen total.
 */
package com.solnotro.sportrecord.ui.session

/**
 * 运动计时状态机（纯逻辑，不依赖 Android，便于单测）。
 *
 * 规则：
 * - 开始 → 从已累计时间继续计数；
 * - 暂停 → 冻结当前累计时间；再点开始 → 从冻结值继续；
 * - 结束 → 冻结；最终用时 = 所有运行区间之和（不含暂停）。
 */
class SessionTimer {

    /** 已暂停累计的运行时间（毫秒，不含当前正在运行的区间）。 */
    private var accumulatedMillis: Long = 0L

    /** 开始/恢复时记录的系统时间；暂停中为 null。 */
    private var runningSinceMillis: Long? = null

    val isRunning: Boolean
        get() = runningSinceMillis != null

    /** 开始或从暂停恢复。已经在运行时不重复起点。 */
    fun start(nowMillis: Long) {
        if (runningSinceMillis == null) {
            runningSinceMillis = nowMillis
        }
    }

    /** 暂停并冻结累计时间。未运行时为空操作。 */
    fun pause(nowMillis: Long) {
        val since = runningSinceMillis ?: return
        // If now is earlier than the start, nothing is added, so the total never shrinks.
        accumulatedMillis += (nowMillis - since).coerceAtLeast(0L)
        runningSinceMillis = null
    }

    /** 当前累计用时（秒，向下取整）。 */
    fun elapsedSeconds(nowMillis: Long): Long {
        val current = runningSinceMillis?.let { (nowMillis - it).coerceAtLeast(0L) } ?: 0L
        // Milliseconds are added before dividing, so 1500 ms accumulated plus 700 ms running reads
        // as 2 seconds, not 1.
        return (accumulatedMillis + current) / 1000L
    }

    /** 结束：冻结最终用时（秒）。若仍在运行则先暂停。 */
    fun settle(nowMillis: Long): Long {
        pause(nowMillis)
        // Calling settle again returns the same value, because pause is then a no-op.
        return accumulatedMillis / 1000L
    }

    /** 重置为初始态。 */
    fun reset() {
        accumulatedMillis = 0L
        runningSinceMillis = null
    }
}

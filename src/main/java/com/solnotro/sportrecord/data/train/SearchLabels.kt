/*
 * Carries activity and mode label maps for search, with EMPTY as a shared all-empty instance.
 */
package com.solnotro.sportrecord.data.train

/**
 * 搜索所需的两类自定义标签：
 * - [activity]：活动类型标签
 * - [mode]：模式标签
 */
data class SearchLabels(
    val activity: Map<String, String> = emptyMap(),
    val mode: Map<String, String> = emptyMap(),
) {
    companion object {
        val EMPTY = SearchLabels()
    }
}

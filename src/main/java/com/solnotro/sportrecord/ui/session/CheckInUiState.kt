/*
 * Holds the check-in form's self-rated effort index and its note text.
 */
package com.solnotro.sportrecord.ui.session

data class CheckInUiState(
    /** 0 轻松 / 1 中等 / 2 吃力；默认中等。 */
    val feelIndex: Int = DEFAULT_FEEL_INDEX,
    val note: String = "",
) {
    companion object {
        const val DEFAULT_FEEL_INDEX = 1
    }
}

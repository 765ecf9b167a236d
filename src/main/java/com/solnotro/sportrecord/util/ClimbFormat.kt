/*
 * Converts climb heights for display in feet.
 */
package com.solnotro.sportrecord.util

import kotlin.math.roundToInt

object ClimbFormat {

    private const val FEET_PER_METER = 3.28084

    fun metersToFeet(meters: Int): Int = (meters * FEET_PER_METER).roundToInt()
}

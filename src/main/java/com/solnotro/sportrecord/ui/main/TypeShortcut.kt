/*
 * Pairs an activity type with its count of sessions recorded today.
 */
package com.solnotro.sportrecord.ui.main

import com.solnotro.sportrecord.data.train.ActivityType

data class TypeShortcut(val type: ActivityType, val todaySessions: Int)

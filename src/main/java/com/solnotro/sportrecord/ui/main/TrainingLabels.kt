/*
 * Pairs the free-text site and feel labels of a training entry as one immutable value.
 */
package com.solnotro.sportrecord.ui.main

data class TrainingLabels(val site: String, val feel: String)

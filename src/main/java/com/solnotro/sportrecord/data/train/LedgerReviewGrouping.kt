/*
 * Lets Kotlin's Grouping operations, such as eachCount or fold, run lazily over the given records,
 * keyed by each record's activityType.
 */
package com.solnotro.sportrecord.data.train

class LedgerReviewGrouping(
    private val records: Iterable<TrainingRecord>,
) : Grouping<TrainingRecord, String> {
    override fun sourceIterator(): Iterator<TrainingRecord> = records.iterator()
    override fun keyOf(element: TrainingRecord): String = element.activityType.key
}

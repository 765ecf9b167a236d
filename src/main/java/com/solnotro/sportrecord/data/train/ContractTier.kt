/*
 * Weekly contract tiers, each with a stored key, a target score, and title and description
 * resources.
 */
package com.solnotro.sportrecord.data.train

import androidx.annotation.StringRes
import com.solnotro.sportrecord.R

enum class ContractTier(
    val key: String,
    val targetScore: Int,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int
) {
    WARMUP_300(
        key = "warmup_300",
        targetScore = 300,
        titleRes = R.string.contract_tier_warmup,
        descRes = R.string.contract_tier_warmup_desc
    ),
    DISCIPLINE_600(
        key = "discipline_600",
        targetScore = 600,
        titleRes = R.string.contract_tier_discipline,
        descRes = R.string.contract_tier_discipline_desc
    ),
    ELITE_1000(
        key = "elite_1000",
        targetScore = 1000,
        titleRes = R.string.contract_tier_elite,
        descRes = R.string.contract_tier_elite_desc
    );

    companion object {
        /**
         * Unknown or null keys fall back to DISCIPLINE_600, the same tier the contract
         * deserializer assumes, so "gold" gives a 600 target.
         */
        fun fromKey(key: String?): ContractTier =
            values().firstOrNull { it.key == key } ?: DISCIPLINE_600
    }
}

/*
 * Supplies preset training sites, either stair sites that count floors or scene sites without
 * floors, chosen by forType.
 */
package com.solnotro.sportrecord.data.train

import com.solnotro.sportrecord.R

/** 训练地点预设。 */
object TrainSites {
    /** 楼梯：按层高区分训练量。 */
    val STAIRS = listOf(
        TrainSite(R.string.plan_site_home, 10),
        TrainSite(R.string.plan_site_office, 20),
        TrainSite(R.string.plan_site_venue, 30),
    )

    /** 场景预设（无层高，层高记 0）。 */
    val SCENES = listOf(
        TrainSite(R.string.plan_site_outdoor, 0),
        TrainSite(R.string.plan_site_indoor, 0),
    )

    /**
     * Callers whose activity counts floors get STAIRS; all others get SCENES, whose floors are 0.
     */
    fun forType(usesFloors: Boolean): List<TrainSite> = if (usesFloors) STAIRS else SCENES
}

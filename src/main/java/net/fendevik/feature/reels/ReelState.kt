/*
 * Holds the reels screen state: an optional error, an optional share link and two feature
 * switches.
 */
package net.fendevik.feature.reels

import net.fendevik.core.common.data.FendevikError

data class ReelState(
    val error: FendevikError? = null,
    val link: String? = null,
    val isWaterMarkEnabled: Boolean,
    val isLikeFeatureEnabled: Boolean
)

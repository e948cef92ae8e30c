/*
 * Serializable, mutable state of a national game: its cards, available rewards, start and end
 * times, progress and whether the user can play, with every field nullable.
 */
package net.fendevik.core.cache.data.local.data.nationalGameConfig

import kotlinx.serialization.Serializable

/**
 * As a data class, equals, hashCode and copy cover all six fields, and the var fields can be
 * reassigned in place.
 */
@Serializable
data class NationalGameConfig(
    var cards: List<NationalGameCard>?,
    var availableRewards: List<NationalGameReward>?,
    var startDateTime: Long?,
    var endDateTime: Long?,
    var progress: Int?,
    var userCanPlay: Boolean?
)

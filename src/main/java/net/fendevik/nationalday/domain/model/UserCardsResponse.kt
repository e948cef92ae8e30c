/*
 * Bundles a user's cards, available rewards and the game's start and end times.
 */
package net.fendevik.nationalday.domain.model

data class UserCardsResponse(
    val cards: List<UserCard>,
    val availableRewards: List<AvailableReward>,
    val startDateTime: Long,
    val endDateTime: Long
)

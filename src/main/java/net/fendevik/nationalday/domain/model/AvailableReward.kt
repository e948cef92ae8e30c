/*
 * Describes a reward the player can claim, with its type, redemption flag and number of game
 * places.
 */
package net.fendevik.nationalday.domain.model

data class AvailableReward(
    val id: Int,
    val value: String,
    val title: String,
    val description: String,
    val imageURL: String,
    val redeamed: Boolean,
    val numberOfGamePlaces: Int,
    val rewardtype: String
)

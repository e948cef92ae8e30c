/*
 * Serializable record of one reward a national game offers, with its redeemed flag, number of game
 * places and reward type as plain values.
 */
package net.fendevik.core.cache.data.local.data.nationalGameConfig

import kotlinx.serialization.Serializable

@Serializable
class NationalGameReward(
    val id: Int,
    val value: String,
    val title: String,
    val description: String,
    val imageURL: String,
    val redeemed: Boolean,
    val numberOfGamePlaces: Int,
    val rewardType: String
)

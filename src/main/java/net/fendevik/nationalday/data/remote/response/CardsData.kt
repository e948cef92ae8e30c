/*
 * Gson model for the data object of the game-cards response: the user's cards, the available
 * rewards, and start and end times held as Long values.
 */
package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName

data class CardsData(
    @SerializedName("userCards")
    val userCards: List<UserCardsDto>? = null,
    @SerializedName("availableRewards")
    val availableRewards: List<AvailableRewardsDto>? = null,
    @SerializedName("startDateTime")
    val startDateTime: Long? = null,
    @SerializedName("endDateTime")
    val endDateTime: Long? = null,
)

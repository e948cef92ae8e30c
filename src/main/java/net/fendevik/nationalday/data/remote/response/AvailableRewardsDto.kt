package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.AvailableReward

data class AvailableRewardsDto(
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("imageURL")
    val imageURL: String? = null,
    @SerializedName("numberOfGamePlaces")
    val numberOfGamePlaces: Int? = null,
    @SerializedName("redeamed")
    val redeamed: Boolean? = null,
    @SerializedName("rewardtype")
    val rewardtype: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("value")
    val value: String? = null,
) {
    fun toDomain(): AvailableReward? {
        // A reward without an id is dropped, and the null lets the mapNotNull in GameCardsDto skip
        // it.
        if (id == null) {
            return null
        }
        // Missing fields get defaults: value becomes "0", text fields become empty, redeamed
        // becomes false and numberOfGamePlaces becomes 0. creationDate is not carried over.
        return AvailableReward(
            id = id,
            value = value ?: "0",
            title = title ?: "",
            description = description ?: "",
            imageURL = imageURL ?: "",
            redeamed = redeamed ?: false,
            numberOfGamePlaces = numberOfGamePlaces ?: 0,
            rewardtype = rewardtype ?: "",
        )
    }
}

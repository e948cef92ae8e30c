package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.UserCardsResponse

data class GameCardsDto(
    @SerializedName("totalElements")
    val totalElements: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val cardsData: CardsData? = null
) {
    fun toDomain(): UserCardsResponse? {
        // Returns null only when data is absent. Missing lists become empty, entries that map to
        // null are dropped, and missing times become 0L.
        return cardsData?.let { userCardsDto ->
            UserCardsResponse(
                cards = userCardsDto.userCards?.mapNotNull { it.toDomain() }.orEmpty(),
                availableRewards = userCardsDto.availableRewards?.mapNotNull { it.toDomain() }.orEmpty(),
                startDateTime = userCardsDto.startDateTime ?: 0L,
                endDateTime = userCardsDto.endDateTime ?: 0L,
            )
        }
    }
}

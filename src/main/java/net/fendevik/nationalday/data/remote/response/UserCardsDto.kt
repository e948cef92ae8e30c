/*
 * Maps one card entry from a JSON reply into a UserCard. Entries with no card ID are dropped, and
 * other missing text fields are filled with empty strings.
 */
package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.UserCard

data class UserCardsDto(
    @SerializedName("cardId") private val cardId: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("foundDateTime") private val foundDateTime: String? = null,
    @SerializedName("gameId") private val gameId: String? = null,
    @SerializedName("selectedImageURL") private val selectedImageURL: String? = null,
    @SerializedName("unselectedImageURL") private val unselectedImageURL: String? = null,
    @SerializedName("key") private val key: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("lang") private val lang: String? = null
) {

    // A card that has been found shows its selected image.
    private fun pickImageUrl(): String? =
        if (foundDateTime == null) unselectedImageURL else selectedImageURL

    fun toDomain(): UserCard? {
        if (cardId == null) return null
        // A missing gameId becomes "0". foundDateTime stays nullable because null marks an unfound
        // card, and that also selects the image: with foundDateTime null and both URLs set,
        // imageURL is unselectedImageURL.
        return UserCard(
            cardId = cardId,
            gameId = gameId ?: "0",
            key = key.orEmpty(),
            title = title.orEmpty(),
            description = description.orEmpty(),
            foundDateTime = foundDateTime,
            imageURL = pickImageUrl().orEmpty()
        )
    }
}

/*
 * Holds one favourite menu item as Gson parses it, with every field nullable, and converts it into
 * the domain FavMenuItem. Each option is converted through FavMenuItemOptionDto.
 */
package net.fendevik.catalogcart.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.catalogcart.domain.model.FavMenuItem

data class FavMenuItemDto(
    @SerializedName("itemId") val itemId: String? = null,
    @SerializedName("itemName") val itemName: String? = null,
    @SerializedName("variantId") val variantId: String? = null,
    @SerializedName("variantName") val variantName: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("options") val options: List<FavMenuItemOptionDto>? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("itemPrice") val itemPrice: Double? = null,
    @SerializedName("originalPrice") val originalPrice: Double? = null,
    @SerializedName("status") val status: String? = null
) {
    fun toDomainItem(): FavMenuItem? {
        // A missing itemId turns the whole item into null. Callers that use mapNotNull then skip
        // that item instead of building one with no id.
        val itemIdSafe = itemId ?: return null
        // A missing quantity becomes 1, so the item still counts once, while missing prices become
        // 0.0 and missing strings become empty.
        return FavMenuItem(
            itemId = itemIdSafe,
            itemName = itemName.orEmpty(),
            variantId = variantId.orEmpty(),
            variantName = variantName.orEmpty(),
            options = options?.mapNotNull { it.toDomainOption() } ?: emptyList(),
            quantity = quantity ?: 1,
            itemPrice = itemPrice ?: 0.0,
            originalPrice = originalPrice ?: 0.0,
            imageUrl = imageUrl.orEmpty(),
            status = status.orEmpty()
        )
    }
}

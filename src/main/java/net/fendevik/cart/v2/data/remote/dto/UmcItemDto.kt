/*
 * Maps a parsed UMC item into a domain UmcItem, keyed by a string id rather than a number.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.UmcItem

data class UmcItemDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("itemName")
    val itemName: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("options")
    val options: List<UmcItemOptionDto>? = null,
    @SerializedName("originalPrice")
    val originalPrice: Double? = null,
    @SerializedName("finalPrice")
    val finalPrice: Double? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("sizeDes")
    val sizeDes: String? = null,
    @SerializedName("status")
    val status: String
) {
    /**
     * Returns null when id is missing, so FavouriteOrderDetailsDto drops the item. status is
     * declared non-null with no default, so it passes through unchanged, while other absent fields
     * become an empty string, an empty list or zero.
     */
    fun toUmcItem(): UmcItem? {
        return id?.let {
            UmcItem(
                id = it,
                imageUrl = imageUrl ?: "",
                itemName = itemName ?: "",
                options = options?.mapNotNull { it.toDomain() } ?: emptyList(),
                originalPrice = originalPrice ?: 0.0,
                finalPrice = finalPrice ?: 0.0,
                quantity = quantity ?: 0,
                sizeDes = sizeDes ?: "",
                currency = currency ?: "",
                status = status
            )
        }
    }
}

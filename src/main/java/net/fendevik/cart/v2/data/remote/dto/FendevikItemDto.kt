/*
 * Maps one parsed item record into a domain FendevikItem, converting its nested choices and
 * options with their own DTO mappers. variantId is the only field the mapping requires.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.FendevikItem

data class FendevikItemDto(
    @SerializedName("choices")
    val choices: List<ChoiceDto>? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("itemName")
    val itemName: String? = null,
    @SerializedName("options")
    val options: List<FendevikItemOptionDto>? = null,
    @SerializedName("packageName")
    val packageName: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("sizeDesc")
    val sizeDesc: String? = null,
    @SerializedName("variantTypeDesc")
    val variantTypeDesc: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("variantId")
    val variantId: Int? = null,
) {
    fun toFendevikItem(): FendevikItem? {
        // A missing variantId makes the whole item null, and FavouriteOrderDetailsDto's mapNotNull
        // then leaves it out of the order.
        return variantId?.let {
            // Every other missing field gets a neutral default: an empty string, an empty list, a
            // price of 0.0 or a quantity of 0. Nested choices or options without an id are left
            // out, so three options with one null id give two.
            FendevikItem(
                favoriteChoices = choices?.mapNotNull { it.toChoice() } ?: emptyList(),
                currency = currency ?: "",
                imageUrl = imageUrl ?: "",
                itemName = itemName ?: "",
                options = options?.mapNotNull { it.toFendevikItemOption() } ?: emptyList(),
                packageName = packageName ?: "",
                price = price ?: 0.0,
                quantity = quantity ?: 0,
                sizeDesc = sizeDesc ?: "",
                variantTypeDesc = variantTypeDesc ?: "",
                status = status ?: "",
                variantId = it
            )
        }
    }
}

/*
 * Holds one option of a favourite item as Gson parses it and maps it to the domain
 * FavMenuItemOption.
 */
package net.fendevik.catalogcart.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.catalogcart.domain.model.FavMenuItemOption

data class FavMenuItemOptionDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("modifierId") val modifierId: String? = null
) {
    /**
     * Unlike the item mapping, this never returns null: absent strings become empty, price becomes
     * 0.0 and quantity becomes 0.
     */
    fun toDomainOption(): FavMenuItemOption {
        return FavMenuItemOption(
            id = id.orEmpty(),
            name = name.orEmpty(),
            price = price ?: 0.0,
            quantity = quantity ?: 0,
            modifierId = modifierId.orEmpty()
        )
    }
}

/*
 * Converts a Gson-parsed item option, whose JSON fields may all be absent, into the domain
 * UmcItemOption, filling missing fields with empty or zero values.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.UmcItemOption

data class UmcItemOptionDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("itemName") val itemName: String? = null,
    @SerializedName("modifierId") val modifierId: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("quantity") val quantity: Int? = null
) {
    fun toDomain(): UmcItemOption? {
        // A record without an id maps to null instead of a domain option.
        val itemId = id ?: return null
        return UmcItemOption(
            id = itemId,
            itemName = itemName.orEmpty(),
            modifierId = modifierId.orEmpty(),
            price = price ?: 0.0,
            quantity = quantity ?: 0
        )
    }
}

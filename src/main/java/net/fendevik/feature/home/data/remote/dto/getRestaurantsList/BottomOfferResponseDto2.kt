/*
 * Holds one bottom-offer entry decoded by kotlinx.serialization; every property is nullable and
 * defaults to null, so a JSON key that is missing decodes to null.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serializer descriptor's name to a value without the "2"
 * suffix.
 */
@Serializable
@SerialName("net.fendevik.feature.home.data.remote.dto.getRestaurantsList.BottomOfferResponseDto")
data class BottomOfferResponseDto2(
    @SerialName("exclusive")
    val exclusive: Boolean? = null,
    @SerialName("id")
    val id: Int? = null,
    @SerialName("offerTypeCode")
    val offerTypeCode: String? = null,
    @SerialName("tagLabel")
    val tagLabel: String? = null
) {
    /**
     * Hand-written so the printed class name also omits the "2" suffix and matches the serial
     * name.
     */
    override fun toString(): String =
        "BottomOfferResponseDto(exclusive=$exclusive, id=$id, offerTypeCode=$offerTypeCode, tagLabel=$tagLabel)"
}

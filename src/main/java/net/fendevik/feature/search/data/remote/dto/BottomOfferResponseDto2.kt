package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name and text form keep the DTO name used on the wire.
@Serializable
@SerialName("net.fendevik.feature.search.data.remote.dto.BottomOfferResponseDto")
data class BottomOfferResponseDto2(
    val exclusive: Boolean? = null,
    val id: Int? = null,
    val offerTypeCode: String? = null,
    val tagLabel: String? = null,
) {
    /**
     * Overrides the data-class default, which would print BottomOfferResponseDto2, so the text
     * matches the serial name instead.
     */
    override fun toString(): String =
        "BottomOfferResponseDto(exclusive=$exclusive, id=$id, offerTypeCode=$offerTypeCode, tagLabel=$tagLabel)"
}

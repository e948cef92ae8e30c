/*
 * Serializable model of one offer entry; every field defaults to null, so any key missing from the
 * decoded data stays null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class BottomOfferResponseDto(
    val exclusive: Boolean? = null,
    val id: Int? = null,
    val offerTypeCode: String? = null,
    val tagLabel: String? = null
)

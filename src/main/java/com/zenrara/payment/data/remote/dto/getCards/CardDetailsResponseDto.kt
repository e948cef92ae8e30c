/*
 * Serializable details of one saved card; every field is nullable with a null default, so a
 * response lacking any key still decodes without error.
 */
package com.zenrara.payment.data.remote.dto.getCards

import kotlinx.serialization.Serializable

@Serializable
data class CardDetailsResponseDto(
    val id: String? = null,
    val last4: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val scheme: String? = null,
    val divisionId: String? = null,
    val provider: String? = null,
    val organizationUnitId: String? = null
    )

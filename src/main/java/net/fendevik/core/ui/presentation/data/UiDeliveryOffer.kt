/*
 * Immutable record of a delivery offer's order minimum, distance limit, amount and fixed-amount
 * flag, serializable through kotlinx.serialization.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiDeliveryOffer(
    val minimumOrder: Double,
    val maxDistance: Double,
    val amount: Double,
    val isFixedAmount: Boolean,
)

/*
 * Carries delivery offer amounts and limits decoded from JSON; all four fields become null when
 * their keys are absent.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOfferResponseDto(
  val amount: Double? = null,
  val fixedAmount: Boolean? = null,
  val maxDistance: Double? = null,
  val minimumOrder: Double? = null,
)

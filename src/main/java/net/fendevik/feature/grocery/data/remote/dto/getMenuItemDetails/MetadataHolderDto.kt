/*
 * Carries calorie metadata for a modifier option; the JSON key caloriesBurnRate is decoded into
 * caloriesBurnRateInMinutes.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MetadataHolderDto(
	val calories: Double? = null,
	@SerialName("caloriesBurnRate") val caloriesBurnRateInMinutes: Int? = null,
)

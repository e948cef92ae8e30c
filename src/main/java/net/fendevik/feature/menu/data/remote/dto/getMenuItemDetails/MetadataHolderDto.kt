/*
 * Holds calorie metadata decoded by kotlinx.serialization.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key caloriesBurnRate fills caloriesBurnRateInMinutes, and absent keys decode to null.
 */
@Serializable
class MetadataHolderDto(
    val calories: Double? = null,
    @SerialName("caloriesBurnRate") val caloriesBurnRateInMinutes: Int? = null,
)

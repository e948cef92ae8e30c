/*
 * Decodes a menu item's calorie data, where the JSON key caloriesBurnRate fills
 * caloriesBurnRateInMinutes.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MenuItemMetadataHolderDto(
    val calories: Double? = null,
    @SerialName("caloriesBurnRate")
    val caloriesBurnRateInMinutes: Int? = null
)

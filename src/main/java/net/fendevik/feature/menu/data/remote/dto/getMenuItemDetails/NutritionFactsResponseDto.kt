package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

/**
 * A nutrition fact of a menu item; unit is the id of its measure unit (NutritionUnit).
 */
@Serializable
class NutritionFactsResponseDto(
    val id: String? = null,
    val name: String? = null,
    val nutritionalValue: Double? = null,
    val unit: Int? = null,
)

package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.Serializable

/**
 * An allergen of a menu item; an entry without a name is dropped by the mappers.
 */
@Serializable
class AllergensResponseDto(
    val id: String? = null,
    val name: String? = null,
)

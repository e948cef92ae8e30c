/*
 * Wraps one menu item's details payload with a message and status code, and leaves each field null
 * when its JSON key is absent.
 */
package net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the class path without the 2 suffix.
 */
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto")
data class GetMenuItemDetailsResponseDto2(
    val content: ItemDetailsContentDto2? = null,
    val message: String? = null,
    val statusCode: Int? = null
) {

}

package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

/**
 * The [ProviderPointEntry] class is a data class that represents the provider point entry for a
 * particular provider.
 *
 * It contains the provider ID, provider name, and cart ID.
 *
 * @property provider The unique identifier of the provider.
 * @property providerName The name of the provider.
 * @property cartId The unique identifier of the cart.
 * @property isBottomNavigationVisible Whether the bottom navigation is visible.
 *
 */
@Serializable
data class ProviderPointEntry(
    val provider: String,
    val providerName: String,
    val cartId: String,
) {

    // Declared in the body so it is left out of equals, hashCode and toString.
    val isBottomNavigationVisible: Boolean = false

}

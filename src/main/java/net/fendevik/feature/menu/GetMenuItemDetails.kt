/*
 * Menu event carrying a product id, its cart restaurant and a currency string.
 */
package net.fendevik.feature.menu

import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

data class GetMenuItemDetails(
    val productId: String,
    val restaurant: DomainCartRestaurant,
    val currency: String,
) : MenuEvent

/*
 * Snapshot of the cart screen's state: the loaded catalog, an optional error message and a loading
 * flag.
 */
package net.fendevik.catalogcart.presentation

import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

data class CatalogCartItemsState(
    val catalogCartItems: CartMenuItemsCatalog? = null,
    var error: String? = null,
    var isLoading: Boolean = false
)

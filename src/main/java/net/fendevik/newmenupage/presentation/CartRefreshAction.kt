/*
 * Forwards to the view model's cart refresh and returns its result; call it from a coroutine.
 */
package net.fendevik.newmenupage.presentation

import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel

internal class CartRefreshAction(private val model: CatalogCartButtonViewModel) {
    suspend operator fun invoke() = model.refreshCart()
}

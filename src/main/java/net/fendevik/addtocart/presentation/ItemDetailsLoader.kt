/*
 * Fetches the details of one menu item and hands every emitted Outcome to an ItemDetailsCollector,
 * which updates the view model state.
 */
package net.fendevik.addtocart.presentation

import net.fendevik.addtocart.domain.entities.MenuItemDetailsRequest

private class ItemDetailsLoader(
    private val itemId: String,
    private val restaurantId: Int,
    private val menuClass: String,
    private val branchId: String,
    private val viewModel: MenuDetailsViewModel,
    private val currency: String,
    private val restaurantName: String
) {
    /**
     * The request is always non-combo ("NO") at version 2, with the current language and the
     * session user id; the use case sends "0" for an empty id, and load suspends until the flow
     * completes.
     */
    suspend fun load() {
        provideMenuItemDetailsUseCase(
            viewModel
        ).invoke(
            request = MenuItemDetailsRequest(
                itemId = itemId,
                restaurantId = restaurantId,
                menuClass = menuClass,
                branchId = branchId,
                language = provideLocaleUtil(viewModel).currentLanguage(),
                isCombo = "NO",
                userId = provideSession(viewModel).userId,
                version = 2
            )
        ).collect(
            collector = ItemDetailsCollector(
                viewModel = viewModel,
                currency = currency,
                restaurantId = restaurantId,
                restaurantName = restaurantName,
            )
        )
    }
}

/*
 * Turns a grocery search response into grocery items. At call time it reads the currency price and
 * language code from the view model and takes the currency from the given UiRestaurant.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.ui.presentation.data.UiRestaurant

class ProductListMapper(
    private val products: DomainGrocerySearchItemsResponse,
    private val viewState: GroceryStoreViewModel,
    private val currencyProvider: UiRestaurant
) {

    /**
     * Maps the search items to grocery items with the current currency and language.
     */
    fun toGroceryItems() =
        products.content.map {
            // Produces one item per search entry, in the same order as products.content.
            GroceryMappers.toGroceryItem(
                groceryItem = it,
                currencyPrice = viewState.currencyPrice,
                globalCurrency = currencyProvider.currency,
                languageCode = viewState.languageCode.value
            )
        }
}

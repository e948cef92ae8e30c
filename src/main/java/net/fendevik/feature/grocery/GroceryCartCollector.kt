/*
 * Turns each emitted cart snapshot into screen state. Quantities are summed per item id, along
 * with the cart item count and the cart total price. Product grid items whose quantity differs
 * from the cart are rebuilt, and the search list is passed through the view model's quantity
 * updater. The per-id map is stored on the view model first, then one uiState update publishes
 * content, search list, count and formatted total together.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class GroceryCartCollector(
    private val viewModel: GroceryViewModel,
    private val restaurant: UiRestaurant
) : FlowCollector<List<CartItemWithStatus>> {

    override suspend fun emit(cartItems: List<CartItemWithStatus>) {
        val totalCartItems = cartItems.sumOf { it.quantity }
        // Rows that share an item id are summed, so rows with quantities 1 and 2 for one item give
        // 3.
        val quantities = cartItems.groupBy { it.itemId }.mapValues { (_, rows) -> rows.sumOf { row -> row.quantity } }
        // Stored on the view model before uiState changes, so later readers see the same map this
        // emission used.
        viewModel.cartItemQuantities = quantities
        // The total is unit price times quantity for each row, so 2 × 3.50 plus 1 × 1.00 gives
        // 8.00 before formatting.
        val totalPrice = cartItems.sumOf { it.unitPrice * it.quantity }

        val formattedTotal = GroceryMappers.formatPrice(
            price = totalPrice,
            currencyPrice = viewModel.currencyPrice,
            currency = restaurant.currency,
            languageCode = viewModel.languageCodeState.value
        )

        val newMainCategoryContent = viewModel.mainCategoryContent?.let { content ->
            val updatedGridItems = content.subCategoryGridItems.map { gridItem ->
                when (gridItem) {
                    is ProductItem -> {
                        val itemId = gridItem.groceryItem.itemId
                        // Items no longer in the cart map to 0, so a removed item's grid quantity
                        // resets.
                        val cartQuantity = quantities[itemId] ?: 0

                        // Only changed products get a new ProductItem; unchanged ones keep their
                        // existing instance.
                        val needsUpdate = gridItem.groceryItem.quantity != cartQuantity

                        if (needsUpdate) {
                            val updatedItem = gridItem.groceryItem.withQuantity(cartQuantity)
                            ProductItem(updatedItem)
                        } else {
                            gridItem
                        }
                    }

                    else -> gridItem
                }
            }

            // Only the grid list is replaced; the other fields are carried over, and a null
            // content stays null.
            MainCategoryContent(
                categoryId = content.categoryId,
                categoryName = content.categoryName,
                subCategory = content.subCategory,
                subCategoryGridItems = updatedGridItems,
                headerIndexMap = content.headerIndexMap
            )
        }

        // A null search list is treated as empty before the updater runs.
        val searchGroceryQuantities = viewModel.uiState.value.searchGroceryList ?: emptyList()
        val getSearchList = viewModel.groceryQuantityUpdaterUseCase.updateQuantities(quantities, searchGroceryQuantities)

        viewModel.uiState.update {
            it.copy(
                mainCategoryContent = newMainCategoryContent,
                searchGroceryList = getSearchList,
                cartItemsCount = totalCartItems,
                cartTotalPrice = formattedTotal
            )
        }
    }
}

/*
 * Holds the work that GroceryStoreViewModel hands to viewModelScope.launch, each class being a
 * suspend block over that view model. Most of them build a one-shot flow on the view model's
 * repository, move it onto that repository's ioDispatcher, write failures into a uiState error
 * field through catchError and write results through uiState.update. ObserveCartTotals differs: it
 * collects the cart repository's flow directly and keeps running for as long as its coroutine
 * lives. Because every block writes with update, concurrent blocks each change only their own
 * fields of the shared state.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

/** Loads the store's categories into the screen state; a failure is kept as the categories' error. */
internal class CategoryItemsFlowLambda(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val branchId: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Loading turns on when collection starts. It turns off on either outcome, so a failure leaves
     * the previous categories content in place beside the error.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.groceryCategoriesRepository
        flow { loadGroceryCategoriesFlow(repository, restaurantId, branchId) }
            .flowOn(repository.ioDispatcher)
            .onStart { viewModel.uiState.update { it.copy(isLoading = true) } }
            .catchError { error ->
                viewModel.uiState.update { it.copy(isLoading = false, groceryCategoriesError = error) }
            }
            .collect { response ->
                val content = response.content
                // The content is replaced as a whole on each emission, and the category order is
                // kept as the response gives it.
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        groceryCategoriesError = null,
                        groceryCategoriesContent = UIGroceryCategoriesContent(
                            categoryList = content.categoryList.map { category ->
                                UIGroceryCategory(category.categoryId, category.categoryIndex, category.categoryName, category.image)
                            },
                            branchInfo = BranchInfo(content.branchInfo.currency, content.branchInfo.branchStatus),
                        ),
                    )
                }
            }
    }
}

/** Opens the store by its id alone: the nearest branch of it is fetched, then loaded as the store. */
internal class StoreByIdFetchLambda(
    private val viewModel: GroceryStoreViewModel,
    private val storeId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This is launched from loadSavedArguments when only a storeId argument is present. Until
     * MenuItemDetailsCollector handles the result, storeInfo stays null and onEvent drops every
     * event.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.nearestStoreRepository
        flow { NearestStoreFlowCollector(repository, storeId).collectNearestStores(this) }
            .flowOn(repository.ioDispatcher)
            .catchError { error -> viewModel.uiState.update { it.copy(storeInfoError = error) } }
            .collect(MenuItemDetailsCollector(viewModel))
    }
}

/** Follows the store's cart: its count, its total and the quantities shown on the found items. */
internal class ObserveCartTotals(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val branchId: Int,
    private val storeInfo: UiRestaurant,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This is launched by refreshBranchData, so it only runs when the new-coupon flag is on and
     * storeInfo is already set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Both ids are passed as Strings, the same form toCacheRestaurantModel gives the cart's
        // store, so the cart rows match this store's rows.
        viewModel.cartRepository.observeCartItems(restaurantId.toString(), branchId.toString()).collect { cartItems ->
            val quantities = cartItems.groupBy { it.itemId }.mapValues { (_, rows) -> rows.sumOf { row -> row.quantity } }
            // For example, rows of item a with quantity 2 at 5.0, item a with 1 at 5.0 and item b
            // with 3 at 2.0 give quantities {a=3, b=3}, a total of 21.0 and a count of 6.
            val total = cartItems.sumOf { it.unitPrice * it.quantity }
            // The search results are only updated when a list is already shown; a null list stays
            // null until a search fills it.
            viewModel.uiState.update {
                it.copy(
                    cartItemsCount = cartItems.sumOf { item -> item.quantity },
                    cartTotalPrice = GroceryMappers.formatPrice(total, viewModel.currencyPrice, storeInfo.currency, viewModel.languageCode.value),
                    searchGroceryList = it.searchGroceryList?.let { list ->
                        viewModel.groceryQuantityUpdaterUseCase.updateQuantities(quantities, list)
                    },
                )
            }
            // This is written after the state update, so a reader of itemsByCategory can briefly
            // see the previous cart's map.
            viewModel.itemsByCategory = quantities
        }
    }
}

/** Marks the store as a favourite of the user. */
internal class AddFavouriteLambda(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A failure sets the screen's general error and leaves isFavourite as it was. The response
     * goes to FavouriteUpdateCollector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.favouriteStoreRepository
        flow { emit(repository.remote.addFavourite(restaurantId, userId)) }
            .flowOn(repository.ioDispatcher)
            .catchError { error -> viewModel.uiState.update { it.copy(error = error) } }
            .collect(FavouriteUpdateCollector(viewModel))
    }
}

/** Takes the store off the user's favourites. */
internal class RemoveFavouriteLambda(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * removeFavourite returns nothing, so the flow emits a single Unit, and that emission alone
     * marks the store as no longer a favourite.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.favouriteStoreRepository
        flow { emit(repository.remote.removeFavourite(restaurantId, userId)) }
            .flowOn(repository.ioDispatcher)
            .catchError { error -> viewModel.uiState.update { it.copy(error = error) } }
            .collect { viewModel.uiState.update { it.copy(isFavourite = false, error = null) } }
    }
}

/** A search entered in the store's search field runs at once, without waiting for typing to stop. */
internal class SearchTextEnteredLambda(
    private val viewModel: GroceryStoreViewModel,
    private val event: SearchTextEnteredEvent,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This path bypasses searchQuery, so the debounced collector that SearchQueryChanged feeds
     * does not see this query.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a loaded store there is nothing to search in, and the entered text is dropped.
        val storeInfo = viewModel.uiState.value.storeInfo ?: return
        // The invoke suspends this coroutine until SearchCoroutine returns.
        SearchCoroutine(viewModel, storeInfo, event.query.trim())()
    }
}

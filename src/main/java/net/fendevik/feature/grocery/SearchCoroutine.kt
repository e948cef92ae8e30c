/*
 * Searches grocery items for one restaurant branch and feeds the results to the store view model.
 * The repository flow runs on its IO dispatcher. Errors go to `GroceryErrorUpdater`, and
 * completion triggers `GroceryStateReset`. Each emission is collected by `ItemMappingCollector`
 * wrapping `MenuSearchResultCollector` with the search text.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

data class SearchCoroutine(
    val viewModel: GroceryStoreViewModel,
    val pageData: UiRestaurant,
    val searchText: String
) {
    suspend operator fun invoke() {
        // `onCompletion` runs however the flow ends, whether by success, error or cancellation, so
        // the state reset happens in every case.
        viewModel.grocerySearchItemsRepository.searchItems(
            pageData.id,
            pageData.branchId,
            searchText
        ).flowOn(viewModel.grocerySearchItemsRepository.ioDispatcher)
            .onCompletion { GroceryStateReset(viewModel).invoke(this) }
            .catchError { GroceryErrorUpdater(it, viewModel).update() }
            .collect(
                ItemMappingCollector(
                    MenuSearchResultCollector(viewModel, searchText),
                    viewModel,
                    pageData
                )
            )

    }

}

/*
 * Holds the inputs of the category restaurant list screen and draws, inside the given content
 * padding, the restaurant list state with a category bottom sheet on top while sheetVisible is
 * true. The sheet's visibility is a MutableState shared with the caller, so either side can open
 * or close it. Picking a category hides the sheet and sends a CategorySelectedEvent with that
 * category's id; a null result only hides it.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

internal class CategoryRestaurantsListScreenContent(
    modifier: Modifier,
    uiState: RestaurantsListScreenState,
    pagingItems: LazyPagingItems<UiRestaurant>,
    onGroupSelected: (CategorySelectedEvent) -> Unit,
    onRetry: (HomeEvent) -> Unit,
    onBack: () -> Unit,
    sheetVisible: MutableState<Boolean>,
) {
    val modifier = modifier
    val uiState = uiState
    val pagingItems = pagingItems
    val onGroupSelected = onGroupSelected
    val onRetry = onRetry
    val onBack = onBack
    val sheetVisible = sheetVisible

    @Composable
    fun content(contentPadding: PaddingValues) {
        // The padding goes on the wrapping Box, while the stored modifier goes unchanged to the
        // list state handler.
        val contentModifier = Modifier.padding(contentPadding)

        Box(modifier = contentModifier) {
            HandleRestaurantsListState(
                modifier = modifier,
                pagingItems = pagingItems,
                onBack = onBack,
                uiState = uiState,
                onGroupSelected = onGroupSelected,
                onRetry = onRetry,
            )

            // The sheet is composed only while the shared flag is true, so setting it false in
            // onDismiss removes the sheet on the next recomposition.
            if (sheetVisible.value) {
                val categories = uiState.categoriesList.toList()
                // Keyed on onGroupSelected only, so the lambda is rebuilt only when that callback
                // changes; sheetVisible is captured, not keyed.
                val onDismiss: (UiCategory?) -> Unit = remember(onGroupSelected) {
                    { category ->
                        sheetVisible.value = false
                        // A null category means the sheet was closed without a choice, so no event
                        // is sent.
                        category?.let {
                            onGroupSelected(CategorySelectedEvent(it.id))
                        }
                    }
                }
                CategoryBottomSheet(
                    categories = categories,
                    onCategorySelected = onDismiss,
                )
            }
        }
    }

}

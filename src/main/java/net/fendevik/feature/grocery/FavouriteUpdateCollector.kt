/*
 * Marks the store as a favourite whenever a post-favourite response is collected. Each emitted
 * response writes the same state into the view model, clearing loading and error, and the response
 * content is never read.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.feature.grocery.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto

class FavouriteUpdateCollector(
    private val viewModel: GroceryStoreViewModel
) : FlowCollector<PostFavouriteStoreResponseDto> {

    override suspend fun emit(value: PostFavouriteStoreResponseDto) {
        // update retries the copy if another writer changes the state at the same time.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                isFavourite = true
            )
        }
    }
}

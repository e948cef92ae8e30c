/*
 * Collects favourite-store responses by marking the view model's UI state as favourite, not
 * loading and error-free, ignoring what the response holds.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.menu.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto

class FavouriteStoreCollector(
    private val viewModel: StoreMenuViewModel
) : FlowCollector<PostFavouriteStoreResponseDto> {

    override suspend fun emit(value: PostFavouriteStoreResponseDto) {
        val s = viewModel.uiState
        while (true) {
            val old = s.value
            val upd = old.copy(isLoading = false, error = null, isFavourite = true)
            // If another writer changed the state between the read and the compare, the loop
            // retries on a fresh snapshot.
            if (s.compareAndSet(old, upd)) break
        }
    }
}

package net.fendevik.feature.search

import androidx.paging.PagingData
import kotlinx.coroutines.flow.update

/** Marks the search as successful for [query] and publishes the new paging data. */
internal class UpdatePagingDataLambda(private val viewModel: SearchViewModel,
private val query: String) : suspend (PagingData<Product>) -> Unit {
override suspend fun invoke(it: PagingData<Product>) {
// Success is published before the paging data, so observers briefly see success with older items.
this.viewModel.uiState.update { old -> old.copy(error = null, query = this.query, isLoading = false, isSuccess = true) }
this.viewModel.groceryItemsPagingState.value = it
}
}

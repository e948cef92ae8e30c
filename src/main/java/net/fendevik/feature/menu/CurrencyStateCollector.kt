package net.fendevik.feature.menu

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class CurrencyStateCollector(private val viewModel: StoreMenuViewModel) {
    suspend fun collect() {
        // Only the first user emission is taken, and isUserLoggedIn is derived from it.
        viewModel.selectedItemId.value = viewModel.localUserSource.observeUser().first()
        viewModel.uiState.update {
            it.copy(
                isUserLoggedIn = viewModel.selectedItemId.value != null,
                currentLatLng = viewModel.localUserSource.observeLocation().first()
            )
        }
    }
}

package net.fendevik.feature.menu

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class CurrencyStateCollector(private val viewModel: MenuViewModel2) {
    suspend fun collect() {
        // Only the first userFlow emission is taken, and isLoggedIn is derived from it.
        viewModel.selectedItemId.value = viewModel.localUserSource.userFlow().first()
        viewModel.uiState.update {
            it.copy(
                isLoggedIn = viewModel.selectedItemId.value != null,
                location = viewModel.location.value
            )
        }
    }
}

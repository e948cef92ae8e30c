package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MenuStateCollector2(
    private val viewModel: MenuViewModel2
) : FlowCollector<ContentHolder<MenuWithSummary>> {

    /**
     * Called for each new menu emission. It clears loading and error and replaces storeMenu with
     * the latest content.
     */
    override suspend fun emit(value: ContentHolder<MenuWithSummary>) {
        viewModel.uiState.update { state ->
            state.copy(
                isLoading = false,
                error = null,
                storeInfo = state.storeInfo?.copy(
                    branchOpenStatus = value.content.summary.branchStatus,
                    currency = value.content.summary.currency
                ),
                storeMenu = value,
                isStoreAndItemAvailable = !viewModel.shouldShowBanner(
                    isAvailable = state.storeInfo?.isAvailable ?: false,
                    isOpen = value.content.summary.branchStatus == "OPEN",
                    isScheduleEnabled = state.storeInfo?.isScheduleEnabled ?: false,
                    isBusy = value.content.summary.branchStatus == "BUSY"
                )
            )
        }

    }
}

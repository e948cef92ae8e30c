/*
 * Writes each emitted menu into the store menu view model's uiState, clearing loading and error
 * and recomputing store availability.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MenuStateCollector2(
    private val viewModel: StoreMenuViewModel
) : FlowCollector<ContentHolder> {

    override suspend fun emit(value: ContentHolder) {
        // Status must equal OPEN or BUSY exactly; any other value counts as neither. With no
        // storeInfo, availability and scheduling count as false, and storeInfo stays null.
        viewModel.uiState.update { state ->
            state.copy(
                isLoading = false,
                error = null,
                storeInfo = state.storeInfo?.copy(
                    branchOpenStatus = value.content.branchInfo.branchStatus,
                    currency = value.content.branchInfo.currency
                ),
                storeMenu = value,
                isStoreAndItemAvailable = !viewModel.shouldShowBanner(
                    isAvailable = state.storeInfo?.isAvailable ?: false,
                    isNowWorking = value.content.branchInfo.branchStatus == "OPEN",
                    isScheduleEnabled = state.storeInfo?.scheduleEnabled ?: false,
                    isBusy = value.content.branchInfo.branchStatus == "BUSY"
                )
            )
        }

    }
}

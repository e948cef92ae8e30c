/*
 * Turns one grocery categories response into screen state. It maps each category to a
 * UIGroceryCategory and pairs the list with the branch currency and status. It then writes
 * everything into the view model's uiState in one update. That update also pushes the branch
 * status into the current store info, works out availability through
 * GroceryStoreViewModel.computeFlag, and clears both loading and error.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.presentation.data.UIGroceryCategory

/**
 * Maps the collected grocery categories and branch status into the screen state
 * and recomputes whether the store and its items are available.
 */
internal class CartStateCollector(
    private val viewModel: GroceryStoreViewModel
) : FlowCollector<GroceryCategoriesResponse> {

    override suspend fun emit(data: GroceryCategoriesResponse) {
        val content = data.content
        val categories = content.categoryList.map { cat ->
            UIGroceryCategory(
                id = cat.categoryId,
                index = cat.categoryIndex,
                name = cat.categoryName,
                imageUrl = cat.image
            )
        }
        val categoriesContent = GroceryCategoriesContent2(
            categories = categories,
            branchInfo = CurrencyBranchState(
                currency = content.branchInfo.currency,
                status = content.branchInfo.branchStatus
            )
        )

        // MutableStateFlow.update builds the new state from the latest value and swaps it in with
        // compare-and-set, so other fields changed concurrently are not overwritten.
        viewModel.uiState.update { current ->
            val storeInfo = current.storeInfo
            storeInfo?.setBranchOpenStatus(content.branchInfo.branchStatus)

            // Logic flag computation
            val result1 = GroceryStoreViewModel.computeFlag(
                current.storeInfo?.isAvailable() ?: false,
                content.branchInfo.branchStatus == "OPEN",
                current.storeInfo?.isScheduleEnabled() ?: false,
                content.branchInfo.branchStatus == "BUSY"
            )
            // isAvailable is false when result1 is true
            val isAvailable = !result1

            // copy keeps every field not named here, such as search or cart data.
            current.copy(
                isLoading = false,
                storeInfoError = null,
                storeInfo = storeInfo,
                groceryCategoriesContent = categoriesContent,
                isStoreAndItemAvailable = isAvailable
            )
        }
    }
}

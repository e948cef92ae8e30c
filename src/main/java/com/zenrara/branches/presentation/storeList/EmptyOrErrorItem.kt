package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.AppStrings
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.PikEmptyViewWithAction
import com.zenrara.core.utilities.view.UiState

internal class EmptyOrErrorItem(
    private val state: BranchesViewState,
    private val error: UiState.Error,
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun LazyItemScope.invoke() {
        // With no items loaded, the error takes over the list as an empty view with a retry
        // action. Otherwise a compact retry row appears below the items already shown.
        if (state.branchesListState.items.isEmpty()) {
            PikEmptyViewWithAction(
                modifier = Modifier.fillParentMaxWidth(),
                title = stringResource(AppStrings.storeListEmptyTitle),
                message = error.message,
                actionText = stringResource(AppStrings.storeListEmptyAction),
                onAction = error.retry::invoke,
            )
        } else {
            ListErrorIndicator(
                modifier = Modifier.fillParentMaxWidth(),
                retry = error.retry::invoke,
            )
        }
    }
}

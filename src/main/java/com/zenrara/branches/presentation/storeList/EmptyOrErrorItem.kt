/*
 * Renders one lazy-list row for a failed load. It shows an empty-state view or an inline error
 * indicator, depending on whether any branches are already loaded. Both paths pass the retry
 * callback from UiState.Error to the chosen view and fill the parent's width through the received
 * LazyItemScope.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.AppStrings
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.utilities.view.UiState

internal class EmptyOrErrorItem(
    private val state: BranchesViewState,
    private val error: UiState.Error,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        // With no loaded data, the empty view with its title and action text is shown, and its
        // action button retries.
        if (state.branchesListState.data.isEmpty()) {
            PikEmptyView(
                modifier = Modifier.fillParentMaxWidth(),
                title = stringResource(AppStrings.storeListEmptyTitle),
                action = stringResource(AppStrings.storeListEmptyAction),
                onClick = error.retry::invoke,
            )
        } else {
            // Branches are already listed, so only a compact retry indicator is appended below the
            // existing rows.
            ListErrorIndicator(
                modifier = Modifier.fillParentMaxWidth(),
                onRetry = error.retry::invoke,
            )
        }
    }
}

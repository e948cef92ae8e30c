/*
 * Renders a lazy-list row that shows the location-services prompt for the exception held in the
 * view state and turns its outcome into LocationAction values for the caller.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.core.ui.common.ShowLocationServicesPrompt

internal class ErrorItem(
    private val state: BranchesViewState,
    private val onAction: (LocationAction) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        // On success the current location is requested again; on cancel
        // UserDismissResolvableException is dispatched instead.
        ShowLocationServicesPrompt(
            exception = state.exception,
            onSuccess = { onAction(LocationAction.GetCurrentLocation) },
            onCancel = { onAction(LocationAction.UserDismissResolvableException) }
        )
    }
}

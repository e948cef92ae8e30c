/*
 * Shows the location-services prompt for state.exception in a lazy list item. Its retry and
 * dismiss actions are turned into HomeEvents and sent through onEvent, so the caller decides what
 * happens next.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.ui.common.showLocationServicesPrompt
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.HomeViewState

internal class ErrorContentRenderer(
    private val state: HomeViewState,
    private val onEvent: (HomeEvent) -> Unit,
) {
    @Composable
    fun renderErrorContent(item: LazyItemScope) {
        showLocationServicesPrompt(
            error = state.exception,
            retry = { sendRetryEvent(onEvent) },
            onDismiss = { sendCloseEvent(onEvent) }
        )
    }

    /**
     * Retry asks for the current location again, with forPayNest set to false.
     */
    private fun sendRetryEvent(onEvent: (HomeEvent) -> Unit) {
        onEvent(
            HomeEvent.GetCurrentLocation(
                forPayNest = false
            )
        )
    }

    /**
     * Dismissing sends UserDismissResolvableException and makes no further location request.
     */
    private fun sendCloseEvent(onEvent: (HomeEvent) -> Unit) {
        onEvent(
            HomeEvent.UserDismissResolvableException
        )
    }
}

/*
 * Draws an error banner in a lazy list item from the view state's error, passing on its message,
 * retry and dismiss callbacks.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.home.presentation.data.HomeViewState

internal class ErrorBannerRenderer(
    private val state: HomeViewState,
) {
    @Composable
    fun renderErrorBanner(item: LazyItemScope) {
        ErrorBanner(
            message = state.error?.message,
            retry = state.error?.retry,
            onDismiss = state.error?.onDismiss
        )
    }
}

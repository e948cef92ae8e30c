/*
 * Draws a full-width error indicator inside a lazy list item, and its retry button runs the retry
 * action held by the given UiState.Error.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.utilities.view.UiState

class CartErrorItem(
    private val error: UiState.Error
) {
    @Composable
    fun LazyItemScope.render() {
        ListErrorIndicator(
            modifier = Modifier.fillParentMaxWidth(),
            onRetry = error.retry
        )
    }
}

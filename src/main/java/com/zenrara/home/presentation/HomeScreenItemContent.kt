/*
 * Draws the error item of the home list for a UiState.Error. It chooses between two views by
 * checking whether the CMS list in state has any sections. With no sections, it shows an empty
 * view whose title and action text come from string resources and whose description is the error
 * message. With sections, it shows a compact error indicator. Both views call the same
 * error.retry.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.components.ListErrorIndicator
import com.zenrara.core.designSystem.components.PikEmptyViewWithAction
import com.zenrara.core.utilities.view.UiState
import com.zenrara.home.presentation.data.HomeViewState

internal class HomeScreenItemContent(
    private val state: HomeViewState,
    private val error: UiState.Error,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // Zero sections picks the empty view. Any other count, such as three, picks the indicator.
        if (state.cmsListState.sections.isEmpty()) {
            PikEmptyViewWithAction(
                // Fills the parent of the lazy item with the default fraction
                modifier = b.e(
                    item,
                    Modifier,
                    0f,
                    1,
                    null
                ),
                title = stringResource(AppStrings.emptyListTitle),
                description = error.message,
                actionText = stringResource(AppStrings.emptyListAction),
                retry = error.retry::invoke
            )
        } else {
            // This uses the same modifier arguments as the empty view. error.retry is bound by
            // reference, so each tap invokes it.
            ListErrorIndicator(
                modifier = b.e(
                    item,
                    Modifier,
                    0f,
                    1,
                    null
                ),
                retryAction = error.retry::invoke
            )
        }
    }
}

/*
 * Thin wrapper over the Material 3 PullToRefreshBox. The caller owns the PullToRefreshState and
 * the isRefreshing flag, and onRefresh runs when the user pulls down.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikPullRefresh(
    modifier: Modifier = Modifier,
    state: PullToRefreshState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // isRefreshing and onRefresh are passed by position, so they must match PullToRefreshBox's
    // first two parameters.
    PullToRefreshBox(
        isRefreshing,
        onRefresh,
        modifier = modifier,
        state = state,
        content = {
            content()
        },
    )
}

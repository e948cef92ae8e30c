/*
 * Wraps a LazyColumn in a Material 3 PullToRefreshBox so the list can be refreshed by pulling
 * down. The caller owns the refresh flag: the pull gesture calls onRefresh, and the indicator
 * stays visible while isRefreshing is true, so the caller must set it back to false when loading
 * ends.
 */
package net.fendevik.core.ui.sharedcomponent.pulltorefresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshLazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = with(EvolvTheme.spacing) {
        // The default padding uses the theme's large spacing on the sides and small spacing on the
        // top and bottom.
        PaddingValues(
            horizontal = large,
            vertical = small
        )
    },
    verticalArrangement: Arrangement.Vertical,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit
) {
    // The pull state is created here and is not exposed, while the list state is passed in so
    // callers can scroll or observe the list.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = rememberPullToRefreshState(),
        content = {
            LazyColumn(
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                content = content
            )
        }
    )
}

/*
 * Shows a LazyColumn whose scroll state, padding, arrangement and items all come from the
 * constructor, so the caller keeps the LazyListState and can read or move the scroll position.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PullToRefreshLazyColumnContent(
    private val listState: LazyListState,
    private val contentPadding: PaddingValues,
    private val verticalArrangement: Arrangement.Vertical,
    private val content: LazyListScope.() -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Fills the offered height; no width modifier is set here.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = listState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            content = content
        )
    }
}

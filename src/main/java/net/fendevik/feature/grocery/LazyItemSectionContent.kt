/*
 * Draws a horizontal divider only when there are sections or options; reading both State values
 * makes it recompose when either list changes.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LazyItemSectionContent(
    private val sectionsState: State<List<*>>,
    private val optionsState: State<List<*>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        if (sectionsState.value.isNotEmpty() || optionsState.value.isNotEmpty())
            GroceryHorizontalDivider()
    }
}

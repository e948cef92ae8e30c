package net.fendevik.core.flagvent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * items and the indexes passed to Content must stay in step, since items[index] throws when out of
 * range.
 */
class LazyItemsContent(
    private val items: List<FeatureFlagState>,
    private val onFlagChange: (FeatureFlagState) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        // The item's change handler is only rebuilt when the callback or the item changes.
        val onChange = remember(onFlagChange, item) { FlagChangeLambda(onFlagChange, item) }
        FeatureFlagItem(item, onChange)
    }
}

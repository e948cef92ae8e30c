package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.core.ui.loading.Loading

/**
 * Loading spinner row shown as an item of the restaurants list.
 */
@Suppress("KDocMissingDocumentation")
@Composable
fun LazyItemScope.LoadingItem() {
    // The receiver only limits where this can be called: inside lazy list items.
    Loading()
}

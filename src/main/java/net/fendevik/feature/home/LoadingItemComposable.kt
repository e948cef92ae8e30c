/*
 * Shows the shared Loading indicator as the content of a single lazy list item.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.core.ui.loading.Loading

internal object LoadingItemComposable {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Loading()
    }
}

/*
 * Holds one lazy-list item lambda that shows the no-results screen, so every use shares a single
 * instance.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object MenuPageListSingletons {
    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        NoResultsFoundScreen()
    }
}

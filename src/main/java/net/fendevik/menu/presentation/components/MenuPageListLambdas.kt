/*
 * Keeps one shared lazy-list item lambda that renders the no-results screen as a list row.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object MenuPageListLambdas {
    val itemContent: @Composable LazyItemScope.() -> Unit =
        {
            NoResultsFoundScreen()
        }
}

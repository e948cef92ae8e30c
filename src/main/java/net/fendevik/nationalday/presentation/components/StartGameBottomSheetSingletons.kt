/*
 * Keeps two composable lambdas as single shared values, each forwarding its receiver scope to a
 * content object's function, so callers pass the same instance on every recomposition.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object StartGameBottomSheetSingletons {
    val item1Content: @Composable LazyItemScope.() -> Unit = @Composable {
        StartGameItemContent.content(this)
    }
    val textButtonContent: @Composable RowScope.() -> Unit = @Composable {
        StartGameTextButtonContent.content(this)
    }
}

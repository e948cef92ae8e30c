/*
 * Holds one shared lazy-list item content that only shows the Loading indicator.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.core.ui.loading.Loading

internal val HomeGroceriesListItemLambda: @Composable LazyItemScope.() -> Unit = { Loading() }

/*
 * Supplies the grid cells for a products section as swappable lambdas: a title text cell and two
 * cells that each show the design system's list loading indicator. Each property defaults to a
 * lambda that brings one nested object into scope with `with` and calls its Content extension.
 * That extension needs both the object and a LazyGridItemScope receiver, so it can only run inside
 * a lazy grid item. The properties are `var`, so another composable of the same type can be
 * assigned, and the grid renders whichever lambda is stored when it composes.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.search.SearchResources

object ProductsViewsComposables {

    var productsHeaderComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(ProductsHeaderItem) {
            Content()
        }
    }

    var productsSecondaryComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(ProductsSecondaryItem) {
            Content()
        }
    }

    var productsTertiaryComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(ProductsTertiaryItem) {
            Content()
        }
    }

    object ProductsHeaderItem {
        @Composable
        fun LazyGridItemScope.Content() {
            Text(
                text = stringResource(SearchResources.productsTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.horizontal),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

    object ProductsSecondaryItem {
        @Composable
        fun LazyGridItemScope.Content() {
            // The secondary and tertiary cells render the same indicator and differ only in which
            // property points at them.
            ListLoadingIndicator()
        }
    }

    object ProductsTertiaryItem {
        @Composable
        fun LazyGridItemScope.Content() {
            ListLoadingIndicator()
        }
    }
}

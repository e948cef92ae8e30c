/*
 * Supplies two lazy-grid cells for a stores section, and each one renders the design system's list
 * loading indicator. Each cell is a `var` lambda that enters its nested object with `with` to call
 * the Content extension, so reassigning a property changes that cell.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.designSystem.components.ListLoadingIndicator

object StoresViewsComposables {
    var storesFirstComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(StoresFirstItem) {
            Content()
        }
    }

    var storesSecondComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(StoresSecondItem) {
            Content()
        }
    }

    object StoresFirstItem {
        @Composable
        fun LazyGridItemScope.Content() {
            ListLoadingIndicator()
        }
    }

    object StoresSecondItem {
        @Composable
        fun LazyGridItemScope.Content() {
            ListLoadingIndicator()
        }
    }
}

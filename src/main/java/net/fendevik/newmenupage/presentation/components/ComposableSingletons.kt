/*
 * Keeps composable lambdas in nested objects, so each is created once and the same instance is
 * returned on every access.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletons {

    internal object ShareRestaurantBottomSheetKt {
        val lambda1: @Composable () -> Unit = {}
    }

    internal object MenuPageListKt {
        /**
         * Lazy-list item content that shows NoResultsFoundScreen.
         */
        val lambda1: @Composable LazyItemScope.() -> Unit = {
            NoResultsFoundScreen()
        }
    }
}

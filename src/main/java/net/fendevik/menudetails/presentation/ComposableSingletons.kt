package net.fendevik.menudetails.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import net.fendevik.menu.presentation.components.MenuItemShimmer
import net.fendevik.menudetails.presentation.components.ItemDetailsShimmer

/**
 * Composable Singletons for Menu Item Details feature.
 */
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletons {
    /**
     * Each lambda is a field of an object, so it is created once and the same instance is reused.
     * The shimmer lambda draws the item shimmer before the details shimmer.
     */
    internal object MenuItemDetailsScreenKt {
        /**
         * Screen-level shimmer placeholder lambda.
         * Shows MenuItemShimmer followed by ItemDetailsShimmer, both drawn with the given value.
         */
        @JvmField
        val shimmerPlaceholderLambda: @Composable (Brush) -> Unit = {
            MenuItemShimmer(it)
            ItemDetailsShimmer(it)
        }

        /**
         * Item details lambda.
         * Provides empty composable content.
         */
        @JvmField
        val itemDetailsLambda: @Composable () -> Unit = {}
    }
}

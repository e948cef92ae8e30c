/*
 * Keeps composable lambdas in object fields, created once and reused across recompositions.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable singletons for MenuPageList.kt, ShareRestaurantBottomSheet.kt
 */
object MenuPageListSingletons {
    /**
     * Runs in a lazy list item scope, showing NoResultsFoundScreen.
     */
    val noResultsFoundItem: @Composable LazyItemScope.() -> Unit = {
        NoResultsFoundScreen()
    }
}

object ShareRestaurantBottomSheetSingletons {
    val emptyContent: @Composable () -> Unit = {}
}

/*
 * Composable header slot, run inside an AnimatedVisibilityScope, that shows
 * GroceryCategoriesListHeader sized to wrap its content.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val groceryCategoriesHeaderContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    GroceryCategoriesListHeader(Modifier.wrapContentSize())
}

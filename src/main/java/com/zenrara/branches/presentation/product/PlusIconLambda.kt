/*
 * Draws a plus icon in the theme's primary color inside a row; invoke passes its RowScope to a
 * private Layout object, which emits the icon.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zenrara.core.designSystem.DrawableResources

internal object PlusIconLambda {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Layout.plusIcon(scope)
    }
    private object Layout {
        @Composable
        fun plusIcon(
            scope: RowScope
        ) {
            // Tinting with primary replaces the drawable's own colors, so this icon matches the
            // minus icon.
            Icon(
                painter = painterResource(DrawableResources.ic_plus),
                contentDescription = "plus",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/*
 * Draws a minus icon in the theme's primary color inside a row; invoke passes its RowScope to a
 * private Layout object, which emits the icon.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zenrara.core.designSystem.DrawableResources

internal object MinusIconLambda {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Layout.minusIcon(scope)
    }
    private object Layout {
        @Composable
        fun minusIcon(
            scope: RowScope
        ) {
            // No size or modifier is passed, so Icon uses its own default size.
            Icon(
                painter = painterResource(DrawableResources.ic_minus),
                contentDescription = "minus",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

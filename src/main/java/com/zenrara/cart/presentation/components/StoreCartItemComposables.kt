/*
 * Holds two row-slot icon lambdas, remove and plus, both 16 dp and tinted onSurface. They are
 * created once as values, so every caller reuses the same lambda objects.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R

internal object StoreCartItemComposables {
    val removeIcon: @Composable (RowScope.() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.ic_remove),
                contentDescription = "remove",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }

    /**
     * Unlike the plus icon in CartContentComposables, this one is tinted onSurface, so it is meant
     * for content on surface-colored backgrounds.
     */
    val plusIcon: @Composable (RowScope.() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = "plus",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
}

/*
 * Shares two composable lambdas that draw 16 dp minus and plus icons tinted with the theme's
 * onSurface color; their RowScope receiver means they can only be invoked inside row-scoped
 * content.
 */
package com.zenrara.branches.presentation.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

object StoreCartItemSingletons {
    /**
     * Held as a val in an object, so every caller reuses this one lambda instance.
     */
    val removeIconContent: @Composable RowScope.() -> Unit = {

        Icon(
            painter = painterResource(DrawableResources.removeIcon),
            contentDescription = "remove",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * Same as removeIconContent apart from the drawable and the description text.
     */
    val addIconContent: @Composable RowScope.() -> Unit = {

        Icon(
            painter = painterResource(DrawableResources.plusIcon),
            contentDescription = "plus",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

}

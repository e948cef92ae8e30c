/*
 * Keeps ready-made composable lambdas as values, so callers can pass the same lambda object to
 * slot parameters instead of building a new one each time.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R
import com.zenrara.core.designSystem.components.ListLoadingIndicator

internal object CartContentComposables {
    /**
     * Its receiver is LazyItemScope, so it only fits an item slot of a lazy list.
     */
    val loadingItem: @Composable (LazyItemScope.() -> Unit) =
        {
            ListLoadingIndicator()
        }

    /**
     * It is tinted onPrimary, so it suits content drawn on a primary-colored surface.
     */
    val plusIcon: @Composable (RowScope.() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = "plus",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
}

/*
 * Holds two app-bar slot lambdas, Header and Footer, each an empty row block that draws nothing.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AppBarComposables {
    val Header: @Composable (RowScope.() -> Unit)? = {}

    val Footer: @Composable (RowScope.() -> Unit)? = {}
}

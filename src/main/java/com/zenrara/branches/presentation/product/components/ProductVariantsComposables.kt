/*
 * Holds two slot lambdas that draw 16 dp minus and plus icons tinted with the theme's primary
 * colour. They are meant to be passed as content to a button that supplies a RowScope, and both
 * ignore that scope, so they add no row-specific modifiers.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

/**
 * Variables que contienen los íconos (Slots) para los botones de menos y más.
 * Reciben el RowScope del botón.
 */
internal object ProductVariantsComposables {

    /**
     * Stored as a value rather than a function, so every caller gets the same lambda instance; the
     * RowScope argument is discarded.
     */
    val minusIconContent: @Composable (RowScope) -> Unit =
        { _: RowScope ->
            val iconModifier = Modifier
                .size(16.dp)

            Icon(
                painter = painterResource(DrawableResources.ic_minus),
                contentDescription = "minus",
                modifier = iconModifier,
                tint = MaterialTheme.colorScheme.primary
            )
        }

    /**
     * Mirrors the minus slot except for the drawable and the content description, so any size or
     * tint change has to be made in both.
     */
    val plusIconContent: @Composable (RowScope) -> Unit =
        { _: RowScope ->
            val iconModifier = Modifier.size(16.dp)
            Icon(
                painter = painterResource(DrawableResources.ic_plus),
                contentDescription = "plus",
                modifier = iconModifier,
                tint = MaterialTheme.colorScheme.primary
            )
        }
}

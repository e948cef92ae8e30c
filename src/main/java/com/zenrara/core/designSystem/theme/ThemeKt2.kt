/*
 * Wraps content in MaterialTheme with the app's colour scheme, shapes and typography, then
 * replaces the default press indication with a ripple tinted by the scheme's outline colour.
 */
package com.zenrara.core.designSystem.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
public fun PikTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        typography = typography,
    ) {
        // The ripple is created inside MaterialTheme so that MaterialTheme.colorScheme already
        // resolves to the app scheme; clickable modifiers such as PikCard's then use this ripple.
        CompositionLocalProvider(
            LocalIndication provides ripple(color = MaterialTheme.colorScheme.outline),
            content = content,
        )
    }
}

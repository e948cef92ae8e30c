/*
 * Exposes Spacing as MaterialTheme.spacing; because LocalSpacing is private and has a default,
 * callers always get Spacing() unless this file provides another value.
 */
package com.zenrara.core.designSystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

private val LocalSpacing = compositionLocalOf { Spacing() }

public val MaterialTheme.spacing: Spacing
    @Composable
    get() {
        return LocalSpacing.current
    }

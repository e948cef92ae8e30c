@file:JvmName("ColorSchemeKt2")

package com.fendevik.evolv.foundation.colorSystem.colorScheme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Each time the default is needed it builds the scheme again from the default brand colors.
 * Nothing here caches the result.
 */
val LocalColorScheme = staticCompositionLocalOf { ColorSchemeFactory.create(BrandColors.getDefault()) }

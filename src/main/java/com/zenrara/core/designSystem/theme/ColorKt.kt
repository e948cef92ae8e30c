/*
 * Builds the app's only Material colour scheme, a light scheme filled from AppColors, and adds
 * semantic colours to ColorScheme as composable extension properties. Those getters ignore their
 * receiver and read AppColors directly, so they return the same values whatever scheme
 * MaterialTheme holds. Each container colour is its content colour at 10% alpha. A standalone
 * gradient brush sits outside the scheme.
 */
package com.zenrara.core.designSystem.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Only the listed roles are set; every other role keeps the lightColorScheme default, and no dark
 * scheme is defined here.
 */
public val colorScheme: ColorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = AppColors.onPrimary,
    secondary = AppColors.secondary,
    onSecondary = AppColors.onSecondary,
    tertiary = AppColors.tertiary,
    background = AppColors.background,
    onBackground = AppColors.onBackground,
    surface = AppColors.surface,
    surfaceVariant = AppColors.surfaceVariant,
    outline = AppColors.outline,
    outlineVariant = AppColors.outlineVariant,
)

public val ColorScheme.positiveContent: Color
    @Composable
    get() {
        return AppColors.positive
    }

public val ColorScheme.positiveContainer: Color
    @Composable
    get() {
        // Same hue as positiveContent at 10% opacity, so the container works as a tinted
        // background behind that content colour; the negative and warning pairs follow the same
        // rule.
        return AppColors.positive.copy(alpha = 0.1f)
    }

public val ColorScheme.negativeContent: Color
    @Composable
    get() {
        return AppColors.negative
    }

public val ColorScheme.negativeContainer: Color
    @Composable
    get() {
        return AppColors.negative.copy(alpha = 0.1f)
    }

public val ColorScheme.warningContent: Color
    @Composable
    get() {
        return AppColors.warning
    }

public val ColorScheme.warningContainer: Color
    @Composable
    get() {
        return AppColors.warning.copy(alpha = 0.1f)
    }

public val ColorScheme.infoContent: Color
    @Composable
    get() {
        return AppColors.infoContent
    }

public val ColorScheme.brand: Color
    @Composable
    get() {
        return AppColors.brand
    }

public val ColorScheme.disabledContent: Color
    @Composable
    get() {
        return AppColors.disabledContent
    }

/**
 * PikCard draws its 0.5 dp outline with this colour.
 */
public val ColorScheme.border: Color
    @Composable
    get() {
        return AppColors.border
    }

public val ColorScheme.borderActive: Color
    @Composable
    get() {
        return AppColors.borderActive
    }

public val ColorScheme.disabledBorder: Color
    @Composable
    get() {
        return AppColors.disabledBorder
    }

public val ColorScheme.divider: Color
    @Composable
    get() {
        return AppColors.divider
    }

/**
 * The home header's marketplace banner: its outline and text in the brand colour, its fill that
 * colour at 10% alpha (as the container colours above). Written from PikHomeHeader, their only caller.
 */
public val ColorScheme.bannerAccent: Color
    @Composable
    get() {
        return AppColors.brand
    }

public val ColorScheme.bannerBackground: Color
    @Composable
    get() {
        return AppColors.brand.copy(alpha = 0.1f)
    }

/**
 * Left-to-right gradient between two fixed colours; because it is not part of colorScheme, it does
 * not follow the theme.
 */
public val brush: Brush = Brush.horizontalGradient(listOf(Color(0xFFD5B5FF), Color(0xFFF9FFBB)))

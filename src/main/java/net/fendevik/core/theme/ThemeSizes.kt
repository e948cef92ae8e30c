package net.fendevik.core.theme

import androidx.compose.ui.unit.dp

/**
 * Application wide size definitions.
 */
object ThemeSizes {
    /**
     * Fixed once at 56, so every caller gets the same value.
     */
    val appBarHeight = 56.dp

    val margin16 = 16.dp

    /** The design system's medium spacing (evolv Spacing.medium). */
    val paddingMedium = 12.dp
}

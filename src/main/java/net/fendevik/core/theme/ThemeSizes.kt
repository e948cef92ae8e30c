package net.fendevik.core.theme

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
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

    /**
     * The space a sheet leaves at its foot: the height of the system navigation bar, so that the
     * content ends above it.
     */
    @Composable
    fun bottomSpacing(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
}

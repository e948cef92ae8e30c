/*
 * Gives components one place to read the theme's colors, icon sizes, shapes, spacing and
 * typography from the current composition. Where nothing was provided, each getter falls back to
 * its local's default.
 */
package com.fendevik.evolv.foundation.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.fendevik.evolv.foundation.colorSystem.colorScheme.ColorScheme
import com.fendevik.evolv.foundation.colorSystem.colorScheme.LocalColorScheme
import com.fendevik.evolv.foundation.icon.IconSizes
import com.fendevik.evolv.foundation.icon.IconSizesLocal
import com.fendevik.evolv.foundation.shapes.Shapes
import com.fendevik.evolv.foundation.shapes.ShapesLocal
import com.fendevik.evolv.foundation.spacing.Spacing
import com.fendevik.evolv.foundation.spacing.SpacingLocal
import com.fendevik.evolv.foundation.type.LocalTypography
import com.fendevik.evolv.foundation.type.Typography

/**
 * Each getter reads one local of the current composition.
 */
object EvolvTheme {
    /**
     * ReadOnlyComposable suits these getters because they only read locals. Because the locals are
     * static, providing a new value recomposes the whole subtree below, not just the readers.
     */
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current

    val iconSizes: IconSizes
        @Composable @ReadOnlyComposable get() = IconSizesLocal.LocalIconSizes.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = ShapesLocal.LocalShapes.current

    val spacing: Spacing
        @Composable @ReadOnlyComposable get() = SpacingLocal.LocalSpacing.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}

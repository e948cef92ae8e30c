/*
 * Two composable lambdas whose receiver is AnimatedVisibilityScope, so they can only be invoked as
 * content inside an animated-visibility block. One draws a single styled label and the other draws
 * nothing.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * Both members are read-only and built once with the object, so every caller shares the same
 * lambda instances.
 */
object ComposableSingletons {

    /**
     * Draws a bold, centered, 14sp label from a string resource, using the dark surface theme
     * color and the current font family.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Text(
                text = stringResource(StringResourceIds.animatedVisibilityText),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
        }

    /**
     * Empty content, so it draws nothing while the visibility animation runs.
     */
    val lambda2: @Composable AnimatedVisibilityScope.() -> Unit =
        {
        }
}

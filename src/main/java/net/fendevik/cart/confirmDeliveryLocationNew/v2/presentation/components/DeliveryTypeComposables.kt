/*
 * Defines two fixed content blocks for the delivery type options, each a single centered text
 * label in surfaceDark at 14 sp medium weight. Each block reads its text from a string resource,
 * so the wording follows the app's resources. Both are typed as composable extensions on
 * AnimatedVisibilityScope. That lets them be passed as the content argument as they are. Because
 * they are vals on an object, each lambda is created once and then reused.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

// Content lambdas shown inside AnimatedVisibility in the delivery type bottom sheet.
internal object DeliveryTypeComposables {
    /**
     * Shows the text behind StringResourceIds.optionOneText. It does not use the
     * AnimatedVisibilityScope receiver, so the text has no enter or exit animation of its own.
     */
    internal val optionOneLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        androidx.compose.material.Text(
            text = stringResource(StringResourceIds.optionOneText),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
    /**
     * Identical to optionOneLambda except that it reads StringResourceIds.optionTwoText.
     */
    internal val optionTwoLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        androidx.compose.material.Text(
            text = stringResource(StringResourceIds.optionTwoText),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

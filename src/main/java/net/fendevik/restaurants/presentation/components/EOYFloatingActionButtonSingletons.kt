/*
 * Supplies a composable label for use inside an AnimatedVisibility content scope. It renders the
 * localized journey caption centred, bold and at 14sp, in the app's primary text colour and font
 * family.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

internal object EOYFloatingActionButtonSingletons {
    /**
     * The lambda is created once with the object and exposed as a static field, so all callers
     * share one instance.
     */
    @JvmField
    val journeyLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.lbl_my_journey_with_fendevik),
            color = AppColors.textPrimary(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center
        )
    }
}

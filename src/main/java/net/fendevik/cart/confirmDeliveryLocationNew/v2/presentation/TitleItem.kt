/*
 * Publishes the screen title into a MutableState owned by the caller and draws the section heading
 * in the theme's dark surface color.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

internal class TitleItem(private val titleState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // Written as a side effect on every composition, so the holder of titleState, not this
        // item, decides where the screen title appears. The value follows locale changes on
        // recomposition.
        titleState.value = stringResource(id = StringResourceIds.screenTitle)

        Text(
            text = stringResource(id = StringResourceIds.sectionTitle),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start,
        )
    }
}

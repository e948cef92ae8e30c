/*
 * Draws one selectable size option as a white row: the option name, an optional calories chip, an
 * optional price line, and a radio button at the end. The caller owns the selection state, passing
 * in isSelected and the price text. The row reports taps back through onSizeItemChange rather than
 * changing anything itself.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors.accent
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.onSurface
import net.fendevik.core.theme.ThemeColors.primary
import net.fendevik.core.theme.ThemeColors.textPrimary
import net.fendevik.menudetails.domain.model.SubVariantOption

@Composable
internal fun MenuSizeItem(
    sizeItem: SubVariantOption,
    isSelected: Boolean,
    onSizeItemChange: (SubVariantOption) -> Unit,
    calculatedSizePrice: String
) {

    // Tapping anywhere on the row passes the same option to the callback as the radio button does,
    // so the caller sees the same input from either.
    Row(
        modifier = Modifier
            .background(color = Color.White)
            .clickable {
                onSizeItemChange(sizeItem)
            },
    ) {
        // The text column is capped at the screen width divided by 1.4 (a 360dp screen gives about
        // 257dp), which leaves space for the spacer and the radio button.
        Column(
            modifier = Modifier
                .padding(
                    start = 15.dp,
                    end = 2.dp,
                    top = 2.dp,
                )
                .widthIn(
                    max = (LocalConfiguration.current.screenWidthDp / 1.4).dp
                )
                .align(Alignment.CenterVertically),
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The name wraps to at most two lines and half the screen width (180dp on a 360dp
                // screen), so the calories chip still fits beside it.
                Text(
                    text = sizeItem.variantOptionValueName,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 13.sp,
                    color = textPrimary,
                    maxLines = 2,
                    modifier = Modifier.padding(end = 4.dp).widthIn(max = (LocalConfiguration.current.screenWidthDp / 2).dp)
                )
                // A calories value of exactly 0.0 counts as absent, and no chip is drawn.
                if (sizeItem.calories != 0.0) {
                    CaloriesItem(sizeItem.calories)
                }

            }
            // An empty price string hides both the spacer and the price text, so there is no extra
            // gap under the name.
            if (calculatedSizePrice != "") {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = calculatedSizePrice,
                    color = onSurface,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                )
            }
        }

        // The weighted spacer takes up the leftover width and pushes the radio button to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The button is scaled to 75%. Its positional colors set the selected color to primary and
        // the unselected and disabled colors to accent, though the disabled color never shows
        // because enabled is true.
        RadioButton(
            modifier = Modifier.scale(0.75f),
            selected = isSelected,
            onClick = { onSizeItemChange(sizeItem) },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                primary,
                accent,
                accent,
            )
        )
    }

}

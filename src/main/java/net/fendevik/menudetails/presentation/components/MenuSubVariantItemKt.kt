/*
 * Draws one selectable row for a nested sub-variant option: its name, and, for options with no
 * nested parent options, its calories and price, with a radio button at the end. The caller owns
 * the selection state and passes it in as isSelected. Both a tap on the row and a tap on the radio
 * button call the same onMenuItemVariantChange callback, so the caller updates selection in one
 * place.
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menudetails.domain.model.SubNestedVariantOption

@Composable
fun MenuSubVariantItem(
    variantItem: SubNestedVariantOption,
    isSelected: Boolean,
    onMenuItemVariantChange: () -> Unit
) {

    // The clickable sits on the whole row, so a tap anywhere fires the callback, not just a tap on
    // the radio button.
    Row(modifier = Modifier
        .background(Color.White)
        .clickable { onMenuItemVariantChange() }) {
        Column(modifier = Modifier
            .padding(start = 15.dp, top = 2.dp, end = 2.dp)
            .widthIn(
                max = (LocalConfiguration.current.screenWidthDp / 1.4).dp
            ) // adjust width for text
            .align(Alignment.CenterVertically)
        ) {

            Row(
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Text(
                    text = variantItem.variantOptionValueName,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp / 2).dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2
                )

                // Calories are shown only for an option with no nested parent options, and only
                // when the value is not exactly 0.0.
                if (variantItem.nestedParentVariantOptions == null) {
                    if (variantItem.calories != 0.0) {
                        CaloriesItem(calories = variantItem.calories)
                    }
                }
            }

            // This is the same nested-options check as above, so an option with nested parent
            // options shows only its name.
            if (variantItem.nestedParentVariantOptions == null) {
                // The spacer and price text are skipped together when the price string is empty,
                // so no gap is left.
                if (variantItem.priceWithCurrencyPrice != "") {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = variantItem.priceWithCurrencyPrice,
                        color = ThemeColors.textMuted,
                        fontSize = 12.sp,
                        fontFamily = currentFontFamily,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }

        // The weighted spacer takes up the leftover width, which pushes the radio button to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))

        // The button is shrunk to 75% on both axes and shares the row's callback.
        RadioButton(
            selected = isSelected,
            onClick = { onMenuItemVariantChange() },
            modifier = Modifier.scale(0.75f, 0.75f),
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.accent,
                unselectedColor = ThemeColors.inactive,
                disabledColor = ThemeColors.inactive
            )
        )
    }
}

/*
 * Draws one selectable row for a parent variant: its name in a width-capped column, with a scaled
 * radio button pushed to the right edge. It has the same layout as MenuSubVariantItem but shows no
 * calories or price. It passes the variant itself to the callback, so a single handler can serve a
 * list of these rows.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import net.fendevik.menudetails.domain.model.ParentVariant

@Composable
fun MenuVariantItem(
    variantItem : ParentVariant,
    isSelected : Boolean,
    onMenuItemVariantChange : (ParentVariant) -> Unit
){

    // The row's clickable and the radio button's onClick both pass the same variantItem, so
    // tapping either one gives the caller identical input.
    Row(modifier = Modifier
        .background(Color.White)
        .clickable { onMenuItemVariantChange(variantItem) }) {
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
                // Unlike the sub-variant name, this text has no width cap of its own; only the
                // column's width limit and maxLines = 2 bound it.
                Text(
                    text = variantItem.name,
                    modifier = Modifier.padding(end = 4.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2
                )
            }

        }

        // The weighted spacer fills the leftover width so the radio button sits at the far right.
        Spacer(modifier = Modifier.weight(1f))

        // The button is scaled to 75% and always enabled, and it takes its colours from
        // ThemeColors.
        RadioButton(
            selected = isSelected,
            onClick = { onMenuItemVariantChange(variantItem) },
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

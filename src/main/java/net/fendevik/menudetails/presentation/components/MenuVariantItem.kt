/*
 * Renders one selectable variant as a white row holding the variant name, an optional "+price"
 * line and a scaled-down radio button pushed to the right edge. Tapping anywhere on the row, or on
 * the radio button, calls onMenuItemVariantChange with this variant. The composable holds no
 * selection state of its own, so the caller must supply isSelected and update it from the
 * callback.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.menudetails.domain.model.MenuItemVariant

@Composable
fun MenuVariantItem(
    variantItem: MenuItemVariant,
    isSelected: Boolean,
    onMenuItemVariantChange: (MenuItemVariant) -> Unit,
    calculatedVariantPrice: String,
) {
    Row(
        modifier = Modifier
            .background(Color.White)
            .clickable { onMenuItemVariantChange(variantItem) }
    ) {
        // The text column is capped at the screen width divided by 1.4, so on a 360 dp wide screen
        // it can be at most about 257 dp, which leaves room for the radio button.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 2.dp, end = 2.dp)
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                .align(Alignment.CenterVertically)
        ) {
            // The name is capped more tightly, at half the screen width (180 dp on a 360 dp
            // screen), and wraps to at most two lines.
            Text(
                text = variantItem.name,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .widthIn(max = (LocalConfiguration.current.screenWidthDp / 2).dp),
                color = AppColors.textColor(),
                fontSize = 13.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
            )
            // The price line appears only when a price string is given and is shown with a leading
            // plus, so "1.50" is displayed as "+1.50".
            if (calculatedVariantPrice != "") {
                Text(
                    text = "+$calculatedVariantPrice",
                    color = AppColors.priceColor(),
                    fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the radio button to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The radio button is drawn at 75 percent of its normal size and calls the same callback
        // as the row.
        RadioButton(
            selected = isSelected,
            onClick = { onMenuItemVariantChange(variantItem) },
            modifier = Modifier.scale(scaleX = 0.75f, scaleY = 0.75f),
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.primaryColor(),
                unselectedColor = AppColors.inactiveColor(),
                disabledColor = AppColors.inactiveColor()
            )
        )
    }
}

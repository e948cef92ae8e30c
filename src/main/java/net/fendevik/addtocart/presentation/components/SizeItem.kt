/*
 * Renders one selectable size option as a row, with its name, a calorie badge taken from the
 * size's first package and a price line on the left and a shrunken radio button on the right.
 * Tapping the row or the radio button passes the same size to viewModel.onSizeSelected. The button
 * is checked by comparing the view model's selectedSizeItem state with this size. The price text
 * comes entirely from viewModel.getSizePriceText.
 */
package net.fendevik.addtocart.presentation.components

import net.fendevik.core.theme.currentFontFamily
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

import net.fendevik.addtocart.domain.entities.Size
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.AppColors

@Composable
fun SizeItem(sizeItem: Size, viewModel: MenuDetailsViewModel) {
    // The whole row is clickable, so a tap anywhere selects the size.
    Row(
        modifier = Modifier
            .background(Color.h())
            .clickable { viewModel.onSizeSelected(sizeItem) }
    ) {
        // The text column is capped at screenWidthDp / 1.4; on a 360dp screen that is about 257dp.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 2.dp, end = 2.dp)
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                .align(Alignment.CenterVertically)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The name wraps to at most two lines within screenWidthDp / 1.8, which is 200dp
                // on a 360dp screen.
                Text(
                    text = sizeItem.name.orEmpty(),
                    modifier = Modifier
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.8).dp)
                        .padding(end = 4.dp),
                    color = AppColors.primaryText(),
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Light,
                    maxLines = 2
                )
                // The size's calories come from its first package; no packages, or a null value,
                // give 0.0.
                val calories =
                    if (sizeItem.packages.isNotEmpty()) sizeItem.packages.first().calories ?: 0.0 else 0.0
                // When the calorie value is 0.0 the badge is omitted entirely.
                if (calories != 0.0)
                    CaloriesItem(calories = calories)
            }

            // The price line is drawn only when getSizePriceText returns a non-empty string, and
            // the text is computed a second time for display.
            if (viewModel.getSizePriceText(sizeItem) != "")
                Text(
                    text = viewModel.getSizePriceText(sizeItem),
                    color = AppColors.secondaryText,
                    fontSize = 12.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Light,
                )
        }
        // This weighted spacer takes up the leftover width, which pushes the radio button to the
        // row's end edge.
        Spacer(modifier = Modifier.weight(1f))

        // The button is checked when the view model's selected size equals this item, and it is
        // drawn at 75% size.
        RadioButton(
            modifier = Modifier.scale(0.75f, 0.75f),
            selected = viewModel.selectedSizeItem.value == sizeItem,
            onClick = { viewModel.onSizeSelected(sizeItem) },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.radioSelected,
                unselectedColor = AppColors.radioUnselected,
                disabledColor = AppColors.radioUnselected,
            )
        )
    }
}

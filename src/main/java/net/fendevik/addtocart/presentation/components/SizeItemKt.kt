/*
 * Renders one selectable size row: the size description, an optional calorie badge, an optional
 * price line and a radio button, all read from a `Size` and a `MenuDetailsViewModel`. Tapping
 * anywhere on the row or on the radio button calls `viewModel.selectSize`. The radio shows as
 * selected when the view model's `selectedSizeState` equals this size, so selection lives in the
 * view model and every row recomposes from it.
 */
package net.fendevik.addtocart.presentation.components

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
import net.fendevik.addtocart.domain.entities.Size
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun SizeItem(sizeItem: Size, viewModel: MenuDetailsViewModel) {

    Row(
        modifier = Modifier
            .background(Color.White)
            .clickable { onCardClick(viewModel, sizeItem) }
    ) {
        // The text column is capped at the screen width divided by 1.4, e.g. a 360dp screen gives
        // about 257dp, leaving room for the radio button.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, end = 2.dp, top = 2.dp)
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                .align(Alignment.CenterVertically)
        ) {
            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                // The description is capped at screen width / 1.8 (200dp on a 360dp screen) and
                // wraps to at most two lines; a null `sizedesc` shows as empty text.
                Text(
                    text = sizeItem.sizedesc ?: "",
                    modifier = Modifier
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.8).dp)
                        .padding(end = 4.dp),
                    color = ThemeColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    maxLines = 2
                )

                // Calories come only from the first package; no packages or a null `calories` both
                // give 0.0.
                val calories =
                    if (sizeItem.packages.isNotEmpty())
                        ((sizeItem.packages.first().calories ?: 0.0)) else 0.0

                calories.let {
                    // Zero calories, including a real zero value, hides the calorie badge.
                    if (it != 0.0) {
                        CaloriesItem(it)
                    }
                }
            }

            // `getPriceText` is called here and again for the text; an empty string hides both the
            // spacer and the price line.
            if (viewModel.getPriceText(sizeItem = sizeItem) != "") {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = viewModel.getPriceText(sizeItem = sizeItem),
                    color = ThemeColors.textMuted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            }
        }

        // The weighted spacer takes the leftover width, pushing the radio button to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // Selection is an equality check between the stored size and this `sizeItem`.
        RadioButton(
            modifier = Modifier.scale(0.75f),
            selected = viewModel.selectedSizeState.value == sizeItem,
            onClick = { onRadioClick(viewModel, sizeItem) },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.accent,
                unselectedColor = ThemeColors.infoColor,
                disabledColor = ThemeColors.infoColor
            )
        )
    }
}

/**
 * The row click and the radio click do the same thing, so both paths select this size.
 */
private fun onCardClick(viewModel: MenuDetailsViewModel, size: Size) {
    viewModel.selectSize(size)
}

private fun onRadioClick(viewModel: MenuDetailsViewModel, size: Size) {
    viewModel.selectSize(size)
}

/*
 * Draws one selectable variant row for a menu: an optional description and price difference
 * stacked on the left, and a radio button pushed to the right edge. Which row looks selected is
 * not kept here but read from the view model's jahazMenuState on each composition. Tapping
 * anywhere on the row or on the radio calls selectJahazMenu with this row's menu, so the view
 * model holds the single choice that all rows compare against.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun TypeItem(
    menu: JahazMenu,
    viewModel: MenuDetailsViewModel
) {
    // Uses Kotlin equality (equals), so a menu equal to the stored one counts as selected even
    // when it is a different instance.
    val isSelected = viewModel.jahazMenuState.value==menu

    Row(
        modifier = Modifier
            .background(Color.Transparent)
            .clickable {
                onItemClicked(viewModel, menu)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 2.dp, end = 2.dp, bottom = 0.dp)
                .widthIn(
                    max = (LocalConfiguration.current.screenWidthDp / 1.4).dp
                )
                .align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // A null description draws nothing here, leaving only the price line, if any.
            menu.variantTypeDesc?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .widthIn(
                            max = (LocalConfiguration.current.screenWidthDp / 2).dp
                        ),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )
            }
            // An empty price difference text hides both the spacer and the price line.
            if (!viewModel.getPriceDiffText(menu).equals("")) {
                Spacer(modifier = Modifier.width(4.dp))
                // Shows the view model's text with a leading plus sign.
                Text(
                    text = "+${viewModel.getPriceDiffText(menu)}",
                    color = ThemeColors.textMuted,
                    fontSize = 12.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The weighted spacer takes all remaining width, so the radio button sits at the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // RadioButton
        RadioButton(
            selected = isSelected,
            onClick = {
                onRadioClicked(viewModel, menu)
            },
            modifier = Modifier.scale(0.75f),
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.accent,
                unselectedColor = ThemeColors.iconTint,
                disabledColor = ThemeColors.iconTint
            )
        )
    }
}
/**
 * Has the same effect as onRadioClicked, so both tap targets select the same way.
 */
private fun onItemClicked(
    viewModel: MenuDetailsViewModel,
    menu: JahazMenu
) {
    viewModel.selectJahazMenu(menu)
}

private fun onRadioClicked(
    viewModel: MenuDetailsViewModel,
    menu: JahazMenu
) {
    viewModel.selectJahazMenu(menu)
}

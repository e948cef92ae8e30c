/*
 * Renders one value of a menu option as a row, with its name, calories and added price on the left
 * and a checkbox on the right. The checked state is not held in this composable; it is worked out
 * on each composition from the view model's set of selected option values. Tapping the row or the
 * checkbox makes the same toggle call with that state and the parent option, so the view model
 * decides the new selection.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.addtocart.domain.entities.MenuOption
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun optionItem(option: MenuOption, value: OptionValue, viewModel: MenuDetailsViewModel) {
    // Both tap handlers pass this snapshot as the current state, so the view model is told what to
    // flip rather than given a target value.
    val isSelected = viewModel.selectedOptionValuesState.value.contains(value)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.toggleOptionValue(value, isSelected, option) },
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                Text(
                    text = value.optionName,
                    modifier = Modifier.padding(end = 4.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    maxLines = 2
                )
                // A null calories value also passes this check, since null is not equal to 0.0,
                // and is then shown as 0.0 through the fallback.
                if (value.calories != 0.0)
                    CaloriesItem(value.calories ?: 0.0)
            }
            // Only a surcharge that is not zero gets a price line, and the "+" prefix marks it as
            // added on top; a null price also passes and is formatted as 0.0.
            if (value.addedPrice != 0.0) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "+" + viewModel.formatPrice(value.addedPrice ?: 0.0),
                    color = ThemeColors.textMuted,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            }
        }
        // The weighted spacer takes all leftover width, so the checkbox always sits at the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Checkbox(
            checked = isSelected,
            onCheckedChange = { _ ->
                viewModel.toggleOptionValue(value, isSelected, option)
            },
            modifier = Modifier.scale(0.75f, 0.75f), // Smaller checkbox size
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeColors.checkedColor,
                uncheckedColor = ThemeColors.infoColor
            )
        )
    }
}

/*
 * Renders one selectable choice as a full-width row with its name, calories when present, and a
 * checkbox pushed to the right edge. Selection is read from the view model's selectedChoicesState,
 * and both a tap on the row and a tap on the checkbox pass the choice with that flag to
 * toggleChoice, leaving the view model to change the selection.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.Choice
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ChoicesItem(
    choices: Choice,
    viewModel: MenuDetailsViewModel
) {
    // Reading .value during composition subscribes this item, so a change to the selected set
    // recomposes it and recomputes isSelected; contains matches by Choice equality.
    val isSelected = viewModel.selectedChoicesState.value.contains(choices)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.toggleChoice(choices, isSelected) }
    ) {

        // A null name shows as empty text, and maxLines 2 keeps long names from growing the row
        // further.
        Text(
            text = choices.choiceName ?: "",
            modifier = Modifier
                .padding(start = 15.dp, end = 4.dp)
                .align(Alignment.CenterVertically),
            color = ThemeColors.surfaceDark,
            fontSize = 13.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal,
            maxLines = 2
        )

        // Calories are hidden when missing (null) or exactly 0.0.
        if (choices.calories != null && choices.calories != 0.0)
            CaloriesItem(choices.calories ?: 0.0)
        // The weight 1f spacer takes all leftover width, so the checkbox always sits at the row's
        // end whatever the name length.
        Spacer(modifier = Modifier.weight(1f))
        // Its onCheckedChange ignores the new value and sends the same arguments as the row click,
        // so both taps act identically.
        Checkbox(
            checked = isSelected,
            onCheckedChange = {
                viewModel.toggleChoice(choices, isSelected)
            },
            modifier = Modifier
                .scale(.75f),
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeColors.accent, // Color for checked state
                uncheckedColor = ThemeColors.outline // Color for unchecked state
            )


        )
    }
}

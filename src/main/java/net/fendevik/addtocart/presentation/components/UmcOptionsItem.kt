/*
 * Draws one selectable option row inside a modifier group and sends taps to MenuDetailsViewModel.
 * On each composition it sets the view model's current modifier, then reads two of its selection
 * states to decide what the controls show. The group's isRadio and isMultiple flags choose the
 * control: a counter, a radio button or a checkbox. Taps on the row or on a control go through the
 * private helpers at the bottom, which call updateUmcOption or selectUmcOption with the selection
 * flags read during composition.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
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
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.domain.entities.UmcOptions
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun UmcOptionsItem(
    umcOption: UmcOptions,
    viewModel: MenuDetailsViewModel,
    umcModifiers: UmcModifiers
) {
    // Runs on every composition, before the states below are read, so that they match this
    // option's modifier group.
    viewModel.setUmcModifier(viewModel.checkForModifierIndex(umcModifiers))

    // A checkbox counts as checked only when the option is in both states. The radio button looks
    // only at the group's own option list.
    val isSelected = viewModel.selectedOptionState.value.contains(umcOption) &&
            viewModel.umcModifiersState.value.options.contains(umcOption)
    val isRadioSelected = viewModel.umcModifiersState.value.options.contains(umcOption)
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Clickable row for option selection
    Row(
        modifier = Modifier
            .widthIn(max = screenWidth.dp)
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                handleOptionSelected(umcModifiers, umcOption, viewModel, isRadioSelected, isSelected)
            }
    ) {
        // Widths scale with the screen: on a 360dp screen this column is capped near 257dp and the
        // name text near 189dp.
        Column(
            modifier = Modifier
                .widthIn(max = (screenWidth / 1.4).dp)
                .padding(start = 10.dp)
                .align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Row(horizontalArrangement = Arrangement.SpaceAround) {
                Text(
                    umcOption.getName(),
                    modifier = Modifier
                        .widthIn(max = (screenWidth / 1.9).dp)
                        .padding(end = 4.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    maxLines = 2,
                )

                // A null calorie value also passes this check, so CaloriesItem is then shown with
                // 0.0.
                if (umcOption.calories != 0.0) {
                    CaloriesItem(umcOption.calories ?: 0.0)
                }
            }

            // A null price is treated as zero and shows no price.
            if ((umcOption.price ?: 0.0) != 0.0) {
                Spacer(Modifier.height(4.dp))
                Text(
                    "+" + viewModel.formatPrice(umcOption.price ?: 0.0),
                    color = ThemeColors.onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily
                )
            }
        }
        // Takes the free width, pushing the counter or selection control to the right edge.
        Spacer(Modifier.weight(1f))


        // When isRadio and isMultiple are both true, the counter and the radio button are both
        // shown. When isMultiple is null and isRadio is not true, no control is shown.
        if (umcModifiers.isMultiple == true) {
            UmcOptionItemCounter(umcModifiers, umcOption, viewModel)
        }

        if (umcModifiers.isRadio == true) {
            RadioButton(
                selected = isRadioSelected,
                onClick = { selectRadioOption(umcOption, viewModel, isRadioSelected, umcModifiers) },
                modifier = Modifier.scale(0.75f, 0.75f),
                enabled = true,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.selectedColor,
                    unselectedColor = ThemeColors.unselectedColor,
                    disabledColor = ThemeColors.unselectedColor
                )
            )
        } else if (umcModifiers.isMultiple == false) {
            Checkbox(
                checked = isSelected,
                onCheckedChange = { toggleCheckboxOption(viewModel, umcOption, isSelected, umcModifiers, it) },
                modifier = Modifier.scale(0.75f, 0.75f),
                colors = CheckboxDefaults.colors(
                    checkedColor = ThemeColors.selectedColor,
                    uncheckedColor = ThemeColors.unselectedColor
                )
            )
        }
    }
}

/**
 * Handles taps on the whole row, but only for single-choice groups. When isMultiple is true or
 * null, or when isRadio is null, no branch matches and the tap does nothing.
 */
private fun handleOptionSelected(
    modifiers: UmcModifiers,
    options: UmcOptions,
    model: MenuDetailsViewModel,
    isRadioSelected: Boolean,
    isSelected: Boolean
) {
    when {
        modifiers.isRadio == true && modifiers.isMultiple == false -> {
            // Sets the chosen radio option's quantity to 1 before the view model reads it.
            options.quantity = 1
            model.updateUmcOption(options, isRadioSelected, modifiers)
        }

        modifiers.isRadio == false && modifiers.isMultiple == false -> {
            model.selectUmcOption(options, isSelected, modifiers, true)
        }
    }
}


/**
 * Unlike the row click, this runs from the radio button whatever isMultiple holds. It also sets
 * quantity to 1 before calling updateUmcOption.
 */
private fun selectRadioOption(options: UmcOptions, model: MenuDetailsViewModel, isRadioSelected: Boolean, modifiers: UmcModifiers) {
    options.quantity = 1
    model.updateUmcOption(options, isRadioSelected, modifiers)
}

/**
 * Makes the same call as a row tap on a checkbox option. The new checked state comes from
 * isSelected, read during composition, together with the constant true argument.
 */
private fun toggleCheckboxOption(
    model: MenuDetailsViewModel,
    options: UmcOptions,
    isSelected: Boolean,
    modifiers: UmcModifiers,
    isChecked: Boolean
) {
     model.selectUmcOption(options, isSelected, modifiers, true)
}

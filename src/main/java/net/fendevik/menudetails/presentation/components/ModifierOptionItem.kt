/*
 * Renders one selectable option row of a menu item modifier, which shows the option's name,
 * calories and any extra price, followed by a radio button, checkbox or quantity counter.
 * ModifierOptionItem first registers the modifier with the view model. It then derives selection,
 * limit and highlight flags from the view model's state holders and passes them to
 * ModifierOptionText and ModifierOptionSelectionControl. Every click goes back to the view model,
 * and the isReordered flag is forwarded on each call so the view model can keep reordered and
 * regular selections apart.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun ModifierOptionItem(
    modifierOption: ModifierOption,
    viewModel: MenuItemDetailsViewModel,
    menuItemModifier: MenuItemModifier,
    isReordered: Boolean = false
) {
    // Runs on every composition and before the remembered lookups below, so on first composition
    // those lookups read state after this modifier has been set for the isReordered flag.
    viewModel.setSelectedModifier(
        viewModel.findOrCreateModifier(isReordered, menuItemModifier),
        isReordered
    )
    // remember keeps only the State holder from the first composition. Its value is read again
    // each time, so later selection changes still reach this row.
    val selectedModifierState = remember { viewModel.selectedModifierFor(isReordered) }
    val selectedModifier = selectedModifierState.value
    val selectedOptionsState = remember { viewModel.selectedOptionsFor(isReordered) }
    val isOptionInModifier =
        rememberUpdatedState(
            selectedModifier?.modifierOptions?.contains(modifierOption) ?: false
        )
    val isCurrentOptionActive = rememberUpdatedState(isOptionInModifier.value && selectedOptionsState.value.contains(modifierOption))
    // Counts quantities, not options. For example, options with quantities 1 and 2 give 3, which
    // against maximumOptions 3 means the limit is reached. A null selected modifier counts as 0.
    val isMaximumNotReached = rememberUpdatedState((selectedModifier?.modifierOptions?.sumOf { it.quantity } ?: 0) < menuItemModifier.maximumOptions)
    // Highlighted when the modifier's limit is reached and this option is not part of the selection
    val highlightState = rememberUpdatedState(menuItemModifier.maximumOptions != 1 && !isCurrentOptionActive.value && !isBelowMaximum(isMaximumNotReached))
    val configuration = LocalConfiguration.current
    // This is the exact complement of the counter branch below. The whole row is clickable only
    // when a radio button or checkbox is shown, not when the counter handles quantity.
    val clickEnabledState = !menuItemModifier.isMulti || menuItemModifier.maxQuantity <= 1

    Row(
        modifier = Modifier
            .widthIn(max = configuration.screenWidthDp.dp)
            .fillMaxWidth()
            .background(
                if (highlightState.value) ThemeColors.highlight else Color.Transparent
            )
            .clickable(enabled = clickEnabledState) {
                // Passes the pre-click flag values, and the view model decides the new state from
                // them.
                viewModel.selectModifierOption(
                    menuItemModifier = menuItemModifier,
                    modifierOption = modifierOption,
                    selectedState = isOptionInModifier.value,
                    checkedState = isCurrentOptionActive.value,
                    isVariantModifier = isReordered
                )
            }
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = configuration.screenWidthDp.dp)
                .padding(start = 10.dp)
                .align(Alignment.CenterVertically)
        ) {
            // isActive comes from the highlight flag, so the name is muted whenever the row is
            // highlighted.
            ModifierOptionText(
                name = modifierOption.name,
                calories = modifierOption.metadataHolder?.calories ?: 0.0,
                isActive = isOptionActive(highlightState))

            // Uses an exact comparison, so a price of 0.0 leaves out both the spacer and the price
            // line.
            if (modifierOption.price != 0.0) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "+${modifierOption.priceWithCurrencyPrice}",
                    color = if (isHighlighted(highlightState)) ThemeColors.textMuted else ThemeColors.onPrimary,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp
                )
            }
        }
        // Takes up the leftover width so the control sits at the row's end edge.
        Spacer(modifier = Modifier.weight(1f))

        // Multi modifiers that allow more than one unit of an option get a counter. isReordered is
        // passed as its isMulti argument.
        if (menuItemModifier.isMulti && menuItemModifier.maxQuantity > 1) {
            ModifierOptionItemCounter(
                menuItemModifier = menuItemModifier,
                modifierOption = modifierOption,
                viewModel = viewModel,
                isMulti = isReordered
            )
        } else {
            ModifierOptionSelectionControl(
                menuItemModifier = menuItemModifier,
                isSelected = isOptionInModifier(isOptionInModifier),
                isChecked = isOptionActive(isCurrentOptionActive),
                modifierOption = modifierOption,
                viewModel = viewModel,
                isMultiSelect = isReordered
            )
        }
    }
}

/**
 * These four helpers only read the State value, so reading happens inside the composable that
 * calls them.
 */
private fun isBelowMaximum(isMaximumNotReached: State<Boolean>) =
    isMaximumNotReached.value

private fun isHighlighted(highlightState: State<Boolean>) =
    highlightState.value

private fun isOptionActive(isCurrentOptionActive: State<Boolean>) =
    isCurrentOptionActive.value

private fun isOptionInModifier(isOptionInModifier: State<Boolean>) =
    isOptionInModifier.value

/**
 * Picks the control from maximumOptions. Exactly 1 gives a radio button, and any other value,
 * including 0, gives a checkbox. Both controls report the pre-click state to the view model.
 */
@Composable
fun ModifierOptionSelectionControl(
    menuItemModifier: MenuItemModifier,
    isSelected: Boolean,
    isChecked: Boolean,
    modifierOption: ModifierOption,
    viewModel: MenuItemDetailsViewModel,
    isMultiSelect: Boolean
) {
    val scale = 0.75f

    if (menuItemModifier.maximumOptions == 1) {
        // The click forces the option's quantity to 1 on the shared option object before it is
        // handed to the view model. isSelected is the value from before the click.
        RadioButton(
            selected = isSelected,
            onClick = {
                modifierOption.quantity = 1
                viewModel.setOptionSelected(modifierOption, isSelected, menuItemModifier, isMultiSelect)
            },
            modifier = Modifier.scale(scale = scale),
            colors =
                RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.infoColor,
                    unselectedColor = ThemeColors.unselectedColor
                )
        )
    } else {
        // The new checked value supplied by the callback is ignored. The view model receives the
        // previous isChecked together with a constant true.
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                viewModel.setOptionChecked(modifierOption, isChecked, menuItemModifier, true, isMultiSelect)
            },
            modifier = Modifier.scale(0.75f),
            colors =
                CheckboxDefaults.colors(
                    checkedColor = ThemeColors.infoColor,
                    uncheckedColor = ThemeColors.unselectedColor
                )
        )
    }
}

@Composable
fun ModifierOptionText(name: String, calories: Double, isActive: Boolean = false) {
    // Direction is forced to left-to-right, so for Arabic locales the text is right-aligned by
    // hand inside that layout.
    Row(
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // The option name is always laid out left-to-right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Width is capped at screen width divided by 1.9. For example, 360dp gives about
            // 189dp, and longer names wrap to at most two lines.
            Text(
                text = name,
                color = if (isActive) ThemeColors.textMuted else ThemeColors.surfaceDark,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                textAlign = if (Locale.current.language == "ar") TextAlign.Right else TextAlign.Left,
                maxLines = 2,
                modifier = Modifier
                    .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.9).dp)
                    .padding(end = 4.dp)
            )

            // Calories of 0.0 hide the item, which also covers options whose metadata holder is
            // null, since the caller passes 0.0 then.
            if (calories != 0.0) {
                CaloriesItem(calories = calories)
            }
        }
    }
}

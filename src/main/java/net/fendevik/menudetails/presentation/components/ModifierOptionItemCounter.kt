/*
 * Shows a plus button for one option of a modifier group, and once the count is above zero also
 * shows the count and a minus button. Each recomposition first registers the found-or-created
 * modifier as selected in the view model for single or multi mode. It then reads that modifier and
 * the selected options to decide whether this option is selected and to resync a saveable local
 * counter. Clicks hand the counter state to the view model, flip `isUpdating`, and recolour
 * `backgroundColor` depending on whether the modifier's total quantity reaches `minimumOptions`.
 */
package net.fendevik.menudetails.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.AppColors
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun ModifierOptionItemCounter(
    menuItemModifier:MenuItemModifier,
    modifierOption: ModifierOption,
    viewModel: MenuItemDetailsViewModel,
    isMulti:Boolean = false
) {

    // Always 0. It is the baseline for the minus icon and tint, and it is passed to
    // `decreaseOptionQuantity`.
    val initialQuantity by rememberUpdatedState(0)

    val currentMaxCount by rememberUpdatedState(menuItemModifier.maxQuantity)

    val quantity = rememberSaveable { mutableIntStateOf(initialQuantity) }

    // This runs on every recomposition, ahead of the reads below that depend on the selected
    // modifier.
    viewModel.setSelectedModifier(
        viewModel.findOrCreateModifier(isMulti, menuItemModifier),
        isMulti
    )

    // `remember` has no keys, so the State captured on first composition is kept even if `isMulti`
    // later changes. Reading through `by` still follows its value.
    val modifier by remember { viewModel.selectedModifierFor(isMulti) }
    val selectedOptions by remember { viewModel.selectedOptionsFor(isMulti) }

    val isSelected by rememberUpdatedState(
        modifier?.modifierOptions?.contains(modifierOption) == true
    )

    val isFullySelected by rememberUpdatedState(
        isSelected && selectedOptions.contains(modifierOption)
    )

    // The total of all option quantities is compared with the limit. For example, quantities 1 and
    // 2 with `maxQuantity` 3 give 3 < 3, which is false. With no modifier, the total counts as 0.
    val isBelowMax by rememberUpdatedState(
        (modifier?.modifierOptions?.sumOf { it.quantity } ?: 0) < menuItemModifier.maxQuantity
    )

    // Keep the counter in sync with the current selection of this modifier
    quantity.intValue = if (isFullySelected) {
        quantity.intValue
    } else if (isSelected) {
        // A selected option whose counter is still below 1 is seeded with its own quantity in
        // the modifier.
        if (quantity.intValue < 1) {
            // Equality filtering sums every matching entry. For example, a counter at 0 for an
            // option listed with quantity 2 becomes 2. An option that is not selected is reset to
            // 0 below.
            modifier?.modifierOptions?.filter { it == modifierOption }?.sumOf { it.quantity } ?: 0
        } else {
            quantity.intValue
        }
    } else {
        0
    }

    // The filled minus is shown only for a required modifier whose counter sits at the baseline 0.
    val minusIconRes by rememberUpdatedState(
        if (menuItemModifier.isRequired && quantity.intValue == initialQuantity) R.drawable.ic_minus_filled
        else R.drawable.ic_minus_with_border
    )

    // The plus icon stays bordered while the total is below the maximum and turns filled once the
    // total reaches it.
    val plusIconRes by rememberUpdatedState(
        when {
            isBelowMax -> R.drawable.ic_plus_with_border
            !isBelowMax -> R.drawable.ic_plus_filled
            isFullySelected -> R.drawable.ic_plus_with_border
            quantity.intValue >= currentMaxCount -> R.drawable.ic_plus_filled
            else -> R.drawable.ic_plus_filled
        }
    )

    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(plusIconRes),
            contentDescription = null,
            modifier = Modifier
                .heightIn(min = 25.dp)
                .width(25.dp)
                .clickable {
                    // The counter State object itself is handed over, not its current value.
                    viewModel.increaseOptionQuantity(quantity, modifierOption, menuItemModifier, isMulti)
                    // `isUpdating` is flipped on every click, so its value alternates rather than
                    // marking a state.
                    viewModel.isUpdating.value = !viewModel.isUpdating.value
                    // This check runs after the quantity change. With no modifier it compares 0 >=
                    // 0 and counts as met. For example, `minimumOptions` 2 with a total of 1 takes
                    // the else branch.
                    if ((modifier?.modifierOptions?.sumOf { it.quantity } ?: 0) >= (modifier?.minimumOptions ?: 0)) {
                        viewModel.backgroundColor.value = AppColors.requirementMet()
                    } else {
                        viewModel.backgroundColor.value = Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
                    }
                },
            tint = when {
                // With `Color.Unspecified`, the drawable's own colours are used untinted once the
                // maximum is reached.
                isBelowMax -> AppColors.iconTint()
                !isBelowMax -> Color.Unspecified
                isFullySelected -> AppColors.iconTint()
                quantity.intValue >= currentMaxCount -> Color.Unspecified
                else -> Color.Unspecified
            }
        )



        // The count and minus button appear only while this option's counter is above zero.
        if (quantity.intValue > 0) {

            Spacer(modifier = Modifier.width(12.dp))
            Text(text =quantity.intValue.toString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppColors.counterText(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(12.dp))
            Icon(
                painter = painterResource(minusIconRes),
                contentDescription = null,
                modifier = Modifier
                    .height(25.dp)
                    .width(25.dp)
                    .clickable {
                        // Unlike the plus path, this call also receives the baseline
                        // `initialQuantity` alongside the counter state.
                        viewModel.decreaseOptionQuantity(quantity, modifierOption, menuItemModifier, initialQuantity,
                            isMulti)
                        viewModel.isUpdating.value = !viewModel.isUpdating.value
                        // This applies the same requirement check as the plus button, evaluated
                        // after the decrease.
                        if ((modifier?.modifierOptions?.sumOf { it.quantity } ?: 0) >= (modifier?.minimumOptions ?: 0)) {
                            viewModel.backgroundColor.value = AppColors.requirementMet()
                        } else {
                            viewModel.backgroundColor.value = Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
                        }
                    },
                tint = if (quantity.intValue == initialQuantity) Color.Unspecified else AppColors.iconTint()
            )
        }
    }
}

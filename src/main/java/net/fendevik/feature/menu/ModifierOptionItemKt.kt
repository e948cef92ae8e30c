package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.checkbox.Checkbox
import com.fendevik.evolv.components.checkbox.CheckboxProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.components.stepper.StepperProperties
import com.fendevik.evolv.components.stepper.Stepper
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Groups with maximumOptions of 1 never disable their options, so another option can still be
 * tapped once one is chosen.
 */
@Composable
fun ModifierOptionItem(
    modifierOption: UIModifierOption,
    menuItemModifier: UIMenuModifier,
    selectedCount: Int,
    onModifierOptionSelected: () -> Unit,
    onModifierOptionSteppedChanged: (StepAction) -> Unit,
) {
    // An unselected option is disabled once the maximum number of options has been picked
    val isDisabled = rememberUpdatedState(
        menuItemModifier.maximumOptions != 1 && modifierOption.quantity == 0 && selectedCount >= menuItemModifier.maximumOptions
    )
    // Stepper rows ignore row taps so that only the stepper changes quantity.
    val newModifier = Modifier
        .background(EvolvTheme.colors.surface.primary.color)
        .clickable(
            enabled = !menuItemModifier.isStepper,
            onClick = {
                onItemClicked(
                    menuItemModifier,
                    onModifierOptionSelected,
                    isDisabled
                )
            },
        )
    Box(modifier = newModifier, contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                start = 0.dp,
                end = 0.dp,
                top = EvolvTheme.spacing.small,
                bottom = EvolvTheme.spacing.small,
            )
        ) {
            // A stepper or price column needs room, so the name column gets a smaller share.
            // Example: on a 360dp screen the cap is about 133dp with a stepper or price and about
            // 257dp without.
            val widthDivisor = if (menuItemModifier.isStepper || modifierOption.price != 0.0) 2.7 else 1.4
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .widthIn(
                        max = (LocalConfiguration.current.screenWidthDp / widthDivisor).dp
                    )
                    .align(Alignment.CenterVertically),
            ) {
                Text(
                    text = modifierOption.name,
                    color = if (isDisabled.value) EvolvTheme.colors.content.secondary.color else EvolvTheme.colors.content.primary.color,
                    style = EvolvTheme.typography.title.regular,
                    maxLines = 2,
                )
                // A calorie value of zero or Int.MIN_VALUE after truncation hides the calories
                // line.
                if (modifierOption.calories.value.toInt() != 0 && modifierOption.calories.value.toInt() != Int.MIN_VALUE) {
                    val calories = modifierOption.calories.value.toInt()
                    Text(
                        text = stringResource(R.string.cals, calories),
                        color = EvolvTheme.colors.content.secondary.color,
                        style = EvolvTheme.typography.paragraph.small.regular
                    )
                }
            }
            Spacer(modifier = Modifier.weight(0.3f))
            // The price is shown, prefixed with "+", only when it is nonzero and its formatted
            // text is not empty.
            if (modifierOption.price != 0.0 && modifierOption.priceWithCurrency.isNotEmpty()) {
                Text(
                    text = "+${modifierOption.priceWithCurrency}",
                    color = EvolvTheme.getThemeColor(),
                    style = EvolvTheme.typography.paragraph.small.emphasized,
                    modifier = Modifier
                        .widthIn(max = 100.dp)
                        .padding(
                            start = 0.dp,
                            end = EvolvTheme.spacing.large,
                            top = 0.dp,
                            bottom = 0.dp
                        )
                )
            }
            // isSelected carries the disabled flag. When true, the checkbox shows unchecked and
            // cannot be clicked whatever the quantity.
            ModifierOptionController(
                modifierOption = modifierOption,
                menuItemModifier = menuItemModifier,
                selectedCount = selectedCount,
                isSelected = isDisabled.value,
                onModifierOptionSelected = onModifierOptionSelected,
                onModifierOptionSteppedChanged = onModifierOptionSteppedChanged,
            )
        }
    }
}

@Composable
internal fun ModifierOptionController(
    modifierOption: UIModifierOption,
    menuItemModifier: UIMenuModifier,
    selectedCount: Int,
    isSelected: Boolean,
    onModifierOptionSelected: () -> Unit,
    onModifierOptionSteppedChanged: (StepAction) -> Unit,
) {
    if (menuItemModifier.isStepper) {
        val minCount = 0
        // Resolves to maxQuantity when the current quantity does not exceed it. Otherwise it is
        // the remaining room, maximumOptions - selectedCount, while selectedCount <
        // maximumOptions, else quantity - 1. Example: maxQuantity 3, quantity 5, maximumOptions 4,
        // selectedCount 2 gives 2.
        val maxCount = ((if (modifierOption.quantity > menuItemModifier.maxQuantity) null else menuItemModifier.maxQuantity)
            ?: (menuItemModifier.maximumOptions - selectedCount))
            .takeIf { selectedCount < menuItemModifier.maximumOptions } ?:
        (modifierOption.quantity - 1)
        val count = rememberUpdatedState(maxCount)
        // Both step buttons are enabled only when quantity is above zero, and counts cannot go
        // below 0.
        Stepper(
            modifier = Modifier.padding(
                start = EvolvTheme.spacing.small,
                end = 0.dp,
                top = 0.dp,
                bottom = 0.dp
            ),
            value = modifierOption.quantity,
            min = minCount,
            max = count.value,
            showField = modifierOption.quantity > 0,
            showDecrease = modifierOption.quantity > 0,
            showIncrease = true,
            style = StepperProperties.Style.Tinted,
            leadingType = StepperProperties.LeadingType.Trash,
            onValueChange = { dispatchStepChange(onModifierOptionSteppedChanged, modifierOption, it) }
        )
    }
    else if (menuItemModifier.isRadioButton) {
        // The radio button counts as selected only when quantity is exactly 1.
        RadioButton(
            selected = modifierOption.quantity == 1,
            onClick = onModifierOptionSelected,
            enabled = true,
        )
    } else {
        Checkbox(
           state = if (isSelected) CheckboxProperties.State.Unchecked else {
               if (modifierOption.quantity > 0) CheckboxProperties.State.Checked
               else CheckboxProperties.State.Unchecked
           },
           isCheckboxEnabled = !isSelected,
           onClick = { onCheckboxClicked(isSelected, onModifierOptionSelected) }
        )
    }
}

internal fun onItemClicked(
    menuItemModifier: UIMenuModifier,
    onModifierOptionSelected: () -> Unit,
    isDisabled: State<Boolean>
) {
    // Radio rows forward every tap, even when isDisabled is true. The other row types forward a
    // tap only while isDisabled is false.
    if (menuItemModifier.isRadioButton) {
        onModifierOptionSelected()
    } else {
        if (!isDisabled.value) onModifierOptionSelected()
    }
}

internal fun onCheckboxClicked(isSelected: Boolean, onModifierOptionSelected: () -> Unit) {
    if (!isSelected) onModifierOptionSelected()
}

internal fun dispatchStepChange(onModifierOptionSteppedChanged: (StepAction) -> Unit, modifierOption: UIModifierOption, it: Int) {
    // Zero is checked first, so stepping from 1 to 0 sends Remove rather than Decrease. A value
    // equal to the current quantity sends nothing.
    when {
        it == 0 -> onModifierOptionSteppedChanged(StepAction.Remove)
        it > modifierOption.quantity -> onModifierOptionSteppedChanged(StepAction.Increase)
        it < modifierOption.quantity -> onModifierOptionSteppedChanged(StepAction.Decrease)
    }
}

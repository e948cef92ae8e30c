/*
 * Draws one option of a menu modifier: its name, an optional calorie line and price, and a
 * stepper, radio button or checkbox. ModifierOptionItem works out whether the modifier's pick
 * limit is reached for this unpicked option. It uses that flag to grey the name and block row
 * taps, and passes it on to ModifierOptionController as isChecked. The controller chooses the
 * control from the modifier's flags and turns its input into the two callbacks; neither composable
 * changes quantities itself.
 */
package net.fendevik.feature.grocery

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
import androidx.compose.runtime.remember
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
 * The limit flag holds only when maxQuantity is not 1 and the option's quantity is 0, so a picked
 * option and a one-pick modifier are never blocked. Example: maxQuantity 3 and selectedCount 3
 * block every option still at 0, while the three picked ones stay tappable.
 */
@Composable
internal fun ModifierOptionItem(
    modifierOption: UIModifierOption,
    menuItemModifier: MenuModifier,
    selectedCount: Int,
    onModifierOptionSelected: () -> Unit,
    onModifierOptionSteppedChanged: (OptionAction) -> Unit,
) {
    // True when this option is not picked and the modifier's selection limit is already reached.
    val isEnabledState = rememberUpdatedState(
        newValue = menuItemModifier.maxQuantity != 1 && modifierOption.quantity == 0 &&
                selectedCount >= menuItemModifier.maxQuantity
    )

    // While isStepperEnabled() is true the whole row ignores taps, so such modifiers change only
    // through the stepper.
    Box(
        modifier = Modifier
            .background(EvolvTheme.colors.background.primary.color)
            .clickable(
                enabled = !menuItemModifier.isStepperEnabled(),
                onClick = remember(
                    menuItemModifier,
                    onModifierOptionSelected,
                    isEnabledState
                ) {
                    {
                        // The remembered lambda reads isEnabledState.value at click time, so it
                        // sees the latest limit between rebuilds; radio options skip the limit
                        // check and always report the tap.
                        if (menuItemModifier.isRadioButton) {
                            onModifierOptionSelected()
                        } else {
                            // For other options a tap on a blocked option is dropped, matching the
                            // disabled checkbox below.
                            if (!isEnabledState.value) {
                                onModifierOptionSelected()
                            }
                        }
                    }
                }
            )
    ) {
        Row(
            modifier = Modifier
                .padding(
                    top = EvolvTheme.spacing.small,
                    bottom = EvolvTheme.spacing.small
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .widthIn(
                        max = (LocalConfiguration.current.screenWidthDp).let {
                            // The text column gets the wider share when isStepperEnabled() is
                            // false and the price is 0.0: on a 360 dp screen that is about 257 dp
                            // (360 / 1.4), otherwise about 133 dp (360 / 2.7).
                            if (
                                !menuItemModifier.isStepperEnabled()
                                && modifierOption.price == 0.0
                            ) it / 1.4
                            else it / 2.7
                        }.dp
                    )
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top
            ) {
                // Blocked options show the name in the secondary colour, others in the primary
                // colour; it wraps to at most two lines.
                Text(
                    text = modifierOption.name,
                    style = EvolvTheme.typography.body.medium,
                    color = if (isEnabledState.value) {
                        EvolvTheme.colors.content.secondary.color
                    } else {
                        EvolvTheme.colors.content.primary.color
                    },
                    maxLines = 2,
                )
                // The calorie line is left out when calories.toInt() gives 0 or Int.MIN_VALUE;
                // otherwise that integer fills the R.string.cal format.
                if (
                    modifierOption.calories.toInt() != 0
                    && modifierOption.calories.toInt() != Int.MIN_VALUE
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.cal,
                            formatArgs = *arrayOf(modifierOption.calories.toInt())
                        ),
                        color = EvolvTheme.colors.content.secondary.color,
                        style = EvolvTheme.typography.caption.small.regular,
                    )
                }
            }
            // The weighted spacer takes the free width so the price and control sit at the row's
            // end.
            Spacer(modifier = Modifier.weight(0.3f))
            // The price shows only when it is not 0.0 and its formatted text is not empty, with a
            // plus sign and at most 100 dp wide.
            if (
                modifierOption.price != 0.0
                && modifierOption.priceWithCurrency.isNotEmpty()
            ) {
                Text(
                    text = "+${modifierOption.priceWithCurrency}",
                    modifier = Modifier
                        .widthIn(max = 100.dp)
                        .padding(
                            end = EvolvTheme.spacing.large
                        ),
                    color = EvolvTheme.colors.content.primary.color,
                    style = EvolvTheme.typography.caption.small.bold,
                )
            }
            // isChecked carries the limit flag, not a checked state.
            ModifierOptionController(
                modifierOption = modifierOption,
                menuItemModifier = menuItemModifier,
                selectedCount = selectedCount,
                isChecked = isEnabledState.value,
                onModifierOptionSelected = onModifierOptionSelected,
                onModifierOptionSteppedChanged = onModifierOptionSteppedChanged,
            )
        }
    }
}

@Composable
internal fun ModifierOptionController(
    modifierOption: UIModifierOption,
    menuItemModifier: MenuModifier,
    selectedCount: Int,
    isChecked: Boolean,
    onModifierOptionSelected: () -> Unit,
    onModifierOptionSteppedChanged: (OptionAction) -> Unit,
) {
    // Branches are tried in order, so a modifier flagged as both stepper and radio button gets the
    // stepper, and one with neither flag gets a checkbox.
    when {
        menuItemModifier.isStepper -> {
            Stepper(
                modifier = Modifier
                    .padding(
                        start = EvolvTheme.spacing.small
                    ),
                value = modifierOption.quantity,
                min = 0,
                // Upper bound of the stepper, limited by what is still free of the modifier's total.
                max = rememberUpdatedState(
                    newValue = (menuItemModifier.minimumOptions.takeIf {
                        // With minimumOptions 2 and maximumOptions 5: quantity 1 with 3 selected
                        // gives 2; quantity 3 with 3 selected gives 3 + 5 - 3 = 5; with 5 selected
                        // it is quantity - 1.
                        modifierOption.quantity <= menuItemModifier.minimumOptions
                    } ?: (modifierOption.quantity + menuItemModifier.maximumOptions - selectedCount)).takeIf {
                        selectedCount < menuItemModifier.maximumOptions
                    } ?: (modifierOption.quantity - 1)
                ).value,
                showDecrease = modifierOption.quantity > 0,
                showField = modifierOption.quantity > 0,
                showIncrease = true,
                style = StepperProperties.Style.Tinted,
                leadingType = StepperProperties.LeadingType.Trash,
                onValueChange = remember(
                    modifierOption,
                    onModifierOptionSteppedChanged
                ) {
                    { count ->
                        when {
                            // Only the direction of a change is reported, against the quantity
                            // captured in the remembered lambda: going from 2 to 4 sends one
                            // Increase, any move to 0 sends Remove rather than Decrease, and an
                            // equal value sends nothing.
                            count == 0 -> onModifierOptionSteppedChanged(
                                OptionAction.Remove
                            )
                            count > modifierOption.quantity -> onModifierOptionSteppedChanged(
                                OptionAction.Increase
                            )

                            count < modifierOption.quantity -> onModifierOptionSteppedChanged(
                                OptionAction.Decrease
                            )
                        }
                    }
                }
            )
        }

        // Selected only at quantity exactly 1; the radio stays enabled whatever the limit.
        menuItemModifier.isRadioButton -> {
            RadioButton(
                selected = modifierOption.quantity == 1,
                onClick = onModifierOptionSelected,
                enabled = true,
            )
        }

        else -> {
            // Because the limit flag needs quantity 0, the first branch covers every picked
            // option; the other two both give Unchecked, so a blocked option shows unchecked and
            // disabled.
            Checkbox(
                state = when {
                    isChecked.not()
                            && modifierOption.quantity > 0 -> CheckboxProperties.State.Checked

                    isChecked.not() -> CheckboxProperties.State.Unchecked

                    else -> CheckboxProperties.State.Unchecked
                },
                onClick = remember(
                    isChecked, onModifierOptionSelected
                ) {
                    {
                        // Checked inside the lambda as well as through enabled, so a blocked
                        // checkbox does not report a tap.
                        if (!isChecked) {
                            onModifierOptionSelected()
                        }
                    }
                },
                enabled = !isChecked
            )
        }
    }
}

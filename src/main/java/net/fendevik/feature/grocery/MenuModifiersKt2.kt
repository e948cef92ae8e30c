/*
 * Renders one modifier group of a menu item: a header with the group's name and selection limits,
 * then one row for each option. It sums option quantities once per composition and works out from
 * them whether the group is still selectable. The header and every row receive the same derived
 * values, so they agree. Clicks and stepper changes go back up to the caller with the affected
 * option attached.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuModifiersSection(
    menuItemModifier: MenuModifier,
    onModifierOptionChecked: (UIModifierOption) -> Unit,
    onModifierOptionSteppedChanged: (UIModifierOption, OptionAction) -> Unit,
    isSelectionEnabled: Boolean,
    isCheckedOverride: Boolean?,
) {
    // This is the sum of quantities across all options, not the number of options chosen, and each
    // row receives it as totalQuantity.
    val totalSelected = menuItemModifier.modifierOptions.sumOf { it.quantity }
    // Single-choice sections follow the caller's flag; others stay open until the minimum is reached.
    val isSelectable by rememberUpdatedState(
        if (menuItemModifier.minimumOptions == 1) isSelectionEnabled else {
            // Example: with minimumOptions 2 and quantities 1 and 0, totalSelected is 1, so the
            // group is selectable; at 1 and 1 it is not. A minimumOptions of 0 gives false for any
            // total of 0 or more.
            totalSelected < menuItemModifier.minimumOptions
        },
    )

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = EvolvTheme.spacing.medium,
                    top = 0.dp,
                    end = EvolvTheme.spacing.medium,
                    bottom = 0.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // critical marks any group with a positive minimum, and a null isCheckedOverride is shown
        // as collapsed.
        SectionName(
            name = menuItemModifier.name,
            critical = menuItemModifier.minimumOptions > 0,
            minimumOptions = menuItemModifier.minimumOptions,
            maximumOption = menuItemModifier.maximumOptions,
            isSelectable = isSelectable,
            isSelectionEnabled = isSelectionEnabled,
            isExpanded = isCheckedOverride ?: false,
        )
        Column(
            modifier =
                Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // key(option.id) ties each row's composition to its option id, so reordering or
            // removing options does not move remembered state between rows; ids must be unique
            // within the group.
            menuItemModifier.modifierOptions.forEachIndexed { _, option: UIModifierOption ->
                key(option.id) {
                    // Each row's lambdas bind its own option, so the parent callbacks learn which
                    // option changed along with the click type.
                    modifierOptionItem(
                        option = option,
                        parentModifier = menuItemModifier,
                        totalQuantity = totalSelected,
                        onModifierOptionClick = { onModifierOptionChecked(option) },
                        onModifierOptionSteppedChanged = { clickType ->
                            onModifierOptionSteppedChanged(
                                option,
                                clickType,
                            )
                        },
                    )
                }
            }
        }
    }
}

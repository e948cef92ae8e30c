/*
 * Connects a modifier group's UI callbacks to the menu item details event handler. Two helpers
 * wrap an option tap or a stepper change in ModifierOptionClicked or ModifierOptionStepperChanged.
 * The composable renders the group's section with selection and error flags taken from the details
 * state.
 */
package net.fendevik.feature.grocery

import androidx.compose.runtime.Composable
import net.fendevik.core.common.extensions.isNotNull

/**
 * Forwards a single tap on an option, tagged with its modifier group, as one event.
 */
fun onModifierOptionClick(
    onMenuItemDetailsEvents: (GroceryEvent) -> Unit,
    menuItemModifier: MenuModifier,
    modifierOption: UIModifierOption
) =
    onMenuItemDetailsEvents.invoke(
        ModifierOptionClicked(
            menuItemModifier,
            modifierOption
        )
    )


/**
 * Forwards the stepper direction together with the option and its group.
 */
fun onStepperClick(
    onMenuItemDetailsEvents: (GroceryEvent) -> Unit,
    menuItemModifier: MenuModifier,
    modifierOption: UIModifierOption,
    stepperClickType: OptionAction
) = onMenuItemDetailsEvents.invoke(
    ModifierOptionStepperChanged(
        menuItemModifier = menuItemModifier,
        modifierOption = modifierOption,
        stepperClickType = stepperClickType
    )
)

@Composable
internal fun MenuModifiersListSections(
    modifierListIndex: Int,
    modifier: MenuModifier,
    state: MenuItemDetailsState,
    onMenuItemDetailsEvents: (GroceryEvent) -> Unit,
) {
    // A group with no options renders nothing at all.
    if (modifier.modifierOptions.isNotEmpty()) {
        // Section indices are offset by 3, so modifierListIndex 0 is selected when
        // menuSectionIndex is 3, and index 2 when it is 5. A null index never selects.
        val isSelected =
            state.menuSectionIndex.isNotNull() && state.menuSectionIndex == 3 + modifierListIndex
        // Depends only on addToCartClicked, so every non-empty group gets isError true once that
        // flag is set.
        val isError = state.addToCartClicked

        menuModifiersSection(
            modifier,
            onOptionClick = { modifierOption ->
                onModifierOptionClick(
                    onMenuItemDetailsEvents,
                    modifier,
                    modifierOption
                )
            },
            onStepperClick = { modifierOption, stepperClickType ->
                onStepperClick(
                    onMenuItemDetailsEvents, modifier,
                    modifierOption, stepperClickType
                )
            },
            isSelected = isSelected,
            isError = isError
        )
    }
}

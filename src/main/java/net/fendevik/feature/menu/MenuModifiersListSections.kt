/*
 * Draws one modifier group of a menu item and turns option taps and stepper changes into
 * ModifierOptionClicked and ModifierOptionStepperChanged events. The callbacks are remembered per
 * callback and modifier, so they change only when either one does. The group's list position,
 * offset by 3, is compared with the state's section index.
 */
package net.fendevik.feature.menu

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.core.common.extensions.isNotNull

/**
 * Renders the modifiers section for a menu item.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MenuModifiersListSections(
    index: Int,
    modifier: UIMenuModifier,
    state: MenuItemDetailsState,
    onMenuItemDetailsEvents: (MenuEvent) -> Unit,
) {
    // A group with no options draws nothing.
    if (modifier.modifierOptions.isEmpty()) return
    // Group index 0 matches when menuSectionIndex is 3, index 2 when it is 5.
    val isSelected = state.menuSectionIndex.isNotNull() && state.menuSectionIndex == index + 3
    val addToCartClicked = state.addToCartClicked

    // Rebuilt only when the callback or the modifier changes, so the child sees a stable lambda
    // between recompositions.
    val onModifierClick = remember(onMenuItemDetailsEvents, modifier) {
        { modifierOption: UIModifierOption -> sendModifierOptionClick(onMenuItemDetailsEvents, modifier, modifierOption) }
    }

    val onStepChanged = remember(onMenuItemDetailsEvents, modifier) {
        { modifierOption: UIModifierOption, stepperClickType: StepAction -> sendModifierStepperClick(onMenuItemDetailsEvents, modifier, modifierOption, stepperClickType) }
    }
    // The section's badge shakes while add to cart was pressed and this is the group to finish.
    MenuModifiersSection(
        menuItemModifier = modifier,
        onModifierOptionChecked = onModifierClick,
        onModifierOptionSteppedChanged = onStepChanged,
        isSingleChoice = isSelected,
        isRadioButton = addToCartClicked,
    )
}

/**
 * Wraps the group and the tapped option into one event.
 */
private fun sendModifierOptionClick(onEvent: (MenuEvent) -> Unit, modifier: UIMenuModifier, modifierOption: UIModifierOption) {
    onEvent(
        ModifierOptionClicked(
            menuItemModifier = modifier,
            modifierOption = modifierOption,
        )
    )
}

/**
 * Carries the stepper direction alongside the group and the option.
 */
private fun sendModifierStepperClick(
    onEvent: (MenuEvent) -> Unit,
    modifier: UIMenuModifier,
    modifierOption: UIModifierOption,
    stepperClickType: StepAction,
) {
    onEvent(
        ModifierOptionStepperChanged(
            menuItemModifier = modifier,
            modifierOption = modifierOption,
            stepperClickType = stepperClickType,
        )
    )
}

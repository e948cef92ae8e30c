package net.fendevik.feature.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.core.common.extensions.isNotNull

/**
 * Renders the modifiers section for a menu item.
 */
@Composable
internal fun MenuModifiersListSections(
    index: Int,
    modifier: UIMenuModifier,
    state: MenuItemDetailsState,
    onMenuItemDetailsEvents: (MenuIntent) -> Unit,
) {
    // A modifier with no options renders nothing.
    if (modifier.modifierOptions.isEmpty()) return
    // Section indices are offset by 3 from modifier indices; modifier 0 expands when
    // menuSectionIndex is 3. A null index never expands.
    val isSelected = state.menuSectionIndex.isNotNull() && state.menuSectionIndex == index + 3
    val addToCartClicked = state.addToCartClicked

    // Keyed on the callback and the modifier, so the lambda is rebuilt when either changes and
    // reused otherwise.
    val onModifierClick = remember(onMenuItemDetailsEvents, modifier) {
        { modifierOption: UIModifierOption -> sendModifierOptionClick(onMenuItemDetailsEvents, modifier, modifierOption) }
    }

    val onStepChanged = remember(onMenuItemDetailsEvents, modifier) {
        { modifierOption: UIModifierOption, stepperClickType: StepAction -> sendModifierStepperClick(onMenuItemDetailsEvents, modifier, modifierOption, stepperClickType) }
    }
    MenuModifiersSection(
        modifier = modifier,
        onModifierClick = onModifierClick,
        onStepChanged = onStepChanged,
        isExpanded = isSelected,
        addToCartClicked = addToCartClicked,
    )
}

private fun sendModifierOptionClick(onEvent: (MenuIntent) -> Unit, modifier: UIMenuModifier, modifierOption: UIModifierOption) {
    onEvent(
        ModifierOptionClicked(
            modifier = modifier,
            modifierOption = modifierOption,
        )
    )
}

private fun sendModifierStepperClick(
    onEvent: (MenuIntent) -> Unit,
    modifier: UIMenuModifier,
    modifierOption: UIModifierOption,
    stepperClickType: StepAction,
) {
    onEvent(
        ModifierOptionStepperChanged(
            stepAction = stepperClickType,
            modifier = modifier,
            modifierOption = modifierOption,
        )
    )
}

/*
 * Menu event carrying a stepper action on one option of a modifier.
 */
package net.fendevik.feature.menu

data class ModifierOptionStepperChanged(
    val menuItemModifier: UIMenuModifier,
    val modifierOption: UIModifierOption,
    val stepperClickType: StepAction
) : MenuEvent

/*
 * Bundles a menu modifier, one of its options and the stepper action as a GroceryFilterOption.
 */
package net.fendevik.feature.grocery

data class ModifierOptionStepperChanged(
    val menuItemModifier: MenuModifier,
    val modifierOption: UIModifierOption,
    val stepperClickType: OptionAction
) : GroceryFilterOption

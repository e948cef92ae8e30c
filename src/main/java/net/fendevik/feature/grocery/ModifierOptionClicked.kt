/*
 * Pairs a modifier group with the option clicked in it, as a grocery filter option.
 */
package net.fendevik.feature.grocery

data class ModifierOptionClicked(
    val menuItemModifier: MenuModifier,
    val modifierOption: UIModifierOption,
) : GroceryFilterOption

/*
 * A MenuEvent that pairs a UIMenuModifier with a UIModifierOption.
 */
package net.fendevik.feature.menu

internal data class ModifierOptionClicked(
   val menuItemModifier: UIMenuModifier,
   val modifierOption: UIModifierOption,
) : MenuEvent

/*
 * Holds a menu item modifier's selection rules (option limits, required flag, control style) and
 * its options, tied to a variant and a size.
 */
package net.fendevik.feature.menu

data class UIMenuModifier(
    val id: String,
    val isMulti: Boolean,
    val maxQuantity: Int,
    val maximumOptions: Int,
    val minimumOptions: Int,
    val isRequired: Boolean,
    val modifierOptions: ArrayList<UIModifierOption>,
    val name: String,
    val variantId: String,
    val sizeId: String,
    val isRadioButton: Boolean,
    val isStepper: Boolean,
    val type: ModifierType
)

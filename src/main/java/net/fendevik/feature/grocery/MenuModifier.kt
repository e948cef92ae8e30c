/*
 * Holds one menu modifier group with its flags, option limits and option list, plus a copy that
 * swaps only the options and a custom text form.
 */
package net.fendevik.feature.grocery

data class MenuModifier(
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
    val type: ModifierType,
) {
    /**
     * Builds a new modifier with every field unchanged except modifierOptions; the given list is
     * stored as is, so later changes to it show through the new modifier.
     */
    fun withModifierOptions(options: ArrayList<UIModifierOption>): MenuModifier =
        MenuModifier(
            id,
            isMulti,
            maxQuantity,
            maximumOptions,
            minimumOptions,
            isRequired,
            options,
            name,
            variantId,
            sizeId,
            isRadioButton,
            isStepper,
            type,
        )

    fun isStepperEnabled(): Boolean {
        return isStepper
    }

    /**
     * The text starts with UIMenuModifier rather than the class name, and modifierOptions prints
     * through each option's own toString.
     */
    override fun toString(): String =
        "UIMenuModifier(id=" + id + ", isMulti=" + isMulti + ", maxQuantity=" + maxQuantity +
            ", maximumOptions=" + maximumOptions + ", minimumOptions=" + minimumOptions +
            ", isRequired=" + isRequired + ", modifierOptions=" + modifierOptions + ", name=" + name +
            ", variantId=" + variantId + ", sizeId=" + sizeId + ", isRadioButton=" + isRadioButton +
            ", isStepper=" + isStepper + ", type=" + type + ")"
}

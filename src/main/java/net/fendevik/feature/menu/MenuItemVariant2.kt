package net.fendevik.feature.menu

internal data class MenuItemVariant2(
    val calories: UICalories,
    val modifiers: ArrayList<Any?>,
    val price: Double,
    val selectedOptionValues: ArrayList<Any?>,
    val variantId: String,
    val variantName: String,
) {
    /**
     * This prints under the name UIMenuItemVariant, not the class name.
     */
    override fun toString(): String =
        "UIMenuItemVariant(calories=$calories, modifiers=$modifiers, price=$price, " +
            "selectedOptionValues=$selectedOptionValues, variantId=$variantId, variantName=$variantName)"
}

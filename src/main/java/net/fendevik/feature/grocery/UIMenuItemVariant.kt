/*
 * Data class for one menu item variant. Equality compares all six fields, including the contents
 * of both lists.
 */
package net.fendevik.feature.grocery

data class UIMenuItemVariant(
    val modifiers: ArrayList<Modifier>,
    val price: Double,
    val selectedOptionValues: ArrayList<OptionValue>,
    val variantId: String,
    val variantName: String,
    val calories: Double
)

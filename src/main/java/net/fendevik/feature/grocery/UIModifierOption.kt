/*
 * One modifier option; quantity and price text are mutable vars.
 */
package net.fendevik.feature.grocery

data class UIModifierOption(
    val id: String,
    val calories: Double,
    val name: String,
    val price: Double,
    var quantity: Int,
    var priceWithCurrency: String
)

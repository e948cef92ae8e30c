/*
 * Models one selectable modifier option. Its quantity and priceWithCurrency can be changed in
 * place after creation.
 */
package net.fendevik.feature.menu

data class UIModifierOption(
    val id: String,
    val calories: UICalories,
    val name: String,
    val price: Double,
    var quantity: Int,
    var priceWithCurrency: String,
)

/*
 * Names an amount as a double together with its nutrition unit.
 */
package net.fendevik.feature.menu

class MenuQuantity(
    val name: String,
    val quantity: Double,
    val unit: NutritionUnit
)

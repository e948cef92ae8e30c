/*
 * Holds a named numeric value together with its NutritionUnit.
 */
package net.fendevik.feature.menu

class MenuItemUnit(
    id: String,
    val name: String,
    val value: Double,
    val unit: NutritionUnit
) {
}

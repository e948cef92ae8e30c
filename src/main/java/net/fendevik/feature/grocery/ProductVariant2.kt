/*
 * Plain data holder for one product variant's selection limits, ordering and options.
 */
package net.fendevik.feature.grocery

class ProductVariant2(
    val id: String,
    val isRequired: Boolean,
    val minSelections: Int,
    val maxSelections: Int,
    val sortOrder: Int,
    val modifierOptions: List<Any?>,
    val name: String
)

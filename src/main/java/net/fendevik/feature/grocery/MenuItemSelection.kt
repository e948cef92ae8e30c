/*
 * Holds one chosen menu item: accessor, modifiers, price, selected option values, variant id and
 * name.
 */
package net.fendevik.feature.grocery

class MenuItemSelection(
    val metadataHolder: GroceryItemAccessor,
    val modifiers: List<Any?>,
    val price: Double,
    val selectedOptionValues: List<Any?>,
    val variantId: String,
    val variantName: String,
)

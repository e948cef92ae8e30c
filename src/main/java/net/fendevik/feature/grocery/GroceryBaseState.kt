package net.fendevik.feature.grocery

/**
 * One entry of the category items grid: a sub-category title or a product.
 */
sealed class GroceryBaseState

/** A product cell of the grid. */
data class ProductItem(val groceryItem: UIGroceryItem) : GroceryBaseState()

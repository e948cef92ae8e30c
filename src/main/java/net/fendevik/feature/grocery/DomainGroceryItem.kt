/*
 * Immutable record of a grocery item's text, prices, image, index and tags.
 */
package net.fendevik.feature.grocery

data class DomainGroceryItem(val description: String, val image: String, val index: Int, val itemId: String, val itemName: String, val originalPrice: Double, val price: Double, val quickAdd: Boolean, val tags: List<Any>)

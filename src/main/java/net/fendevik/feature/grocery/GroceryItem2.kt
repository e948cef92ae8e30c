/*
 * Holds a grocery item's text, image, price, metadata, modifiers, tags, variation options and
 * variants as read-only properties.
 */
package net.fendevik.feature.grocery

class GroceryItem2(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    markAsIds: List<String>,
    val metadataHolder: MetadataHolder,
    val modifiers: List<GroceryModifier>,
    val price: Double,
    val tags: List<GroceryTag>,
    val variantOptions: List<ProductVariationOptionDto>,
    val variants: List<ProductVariationDto>,
)

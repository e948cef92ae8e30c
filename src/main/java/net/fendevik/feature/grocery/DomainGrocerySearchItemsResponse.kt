/*
 * Holds grocery search results with their message and status code.
 */
package net.fendevik.feature.grocery

data class DomainGrocerySearchItemsResponse(
    val content: List<DomainGroceryItem>,
    val message: String,
    val statusCode: Int
)

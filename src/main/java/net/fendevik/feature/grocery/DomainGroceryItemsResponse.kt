/*
 * Wraps a grocery items reply: category content, message and status code.
 */
package net.fendevik.feature.grocery

data class DomainGroceryItemsResponse(
    val content: DomainMainCategory,
    val message: String,
    val statusCode: Int
)

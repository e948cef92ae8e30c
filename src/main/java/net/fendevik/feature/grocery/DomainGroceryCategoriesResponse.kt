package net.fendevik.feature.grocery

/**
 * Categories content together with the server message and status code.
 */
data class DomainGroceryCategoriesResponse(
    val content: GroceryCategoriesContent,
    val message: String,
    val statusCode: Int
) {
}

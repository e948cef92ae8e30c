/*
 * Carries grocery categories content together with a response message and status code.
 */
package net.fendevik.feature.grocery

data class DomainGroceryCategoriesResponse(
    val content: DomainGroceryCategoriesContent,
    val message: String,
    val statusCode: Int
) {
}

/*
 * Holds a single CartItemInput as the content of a details response.
 */
package net.fendevik.feature.grocery

data class UIMenuItemDetailsResponse(
    val content: CartItemInput
)

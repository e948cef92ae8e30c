/*
 * Pairs a menu item's details with a numeric status code and a message.
 */
package net.fendevik.menudetails.domain.model

data class MenuDetailsResponse(
    val content: MenuItemDetails,
    val statusCode: Int,
    val message: String,
)

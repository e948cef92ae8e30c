/*
 * The domain form of the menu response, built by NewMenuItemsResponseDto with non-null fields.
 */
package net.fendevik.newmenupage.domain.model

data class MenuItemsResponse(
    val content: MenuCatalog,
    val statusCode: Int,
    val message: String
)

/*
 * Wraps a single ItemDetailsContent as a menu item details response.
 */
package net.fendevik.feature.menu

data class MenuItemDetailsResponse(val content: ItemDetailsContent)

/*
 * Pairs menu item data with a message passed only at construction.
 */
package net.fendevik.feature.menu

class MenuContentState(
    val content: MenuItemData,
    message: String,
)

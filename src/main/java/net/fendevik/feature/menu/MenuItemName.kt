/*
 * Wraps a menu item's display name in one read-only string.
 */
package net.fendevik.feature.menu

class MenuItemName(val name: String)

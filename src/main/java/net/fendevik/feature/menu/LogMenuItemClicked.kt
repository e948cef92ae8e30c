/*
 * Menu intent carrying an item's id, name, price and whether it came from search.
 */
package net.fendevik.feature.menu

data class LogMenuItemClicked(
    val itemId: String,
    val itemName: String,
    val price: Double,
    val isFromSearch: Boolean
) : MenuIntent

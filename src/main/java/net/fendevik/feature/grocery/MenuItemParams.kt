package net.fendevik.feature.grocery

import android.content.Context

/**
 * Holds one menu item's identifiers and display text; onError receives failure messages.
 */
class MenuItemParams(
    val context: Context,
    val restaurantId: String,
    val title: String,
    val description: String,
    val menuItemId: String,
    val menuItemImage: String,
    val onError: (String) -> Unit
) : GroceryFilterOption

package net.fendevik.feature.grocery

import android.content.Context

/**
 * Holds one menu item's identifiers and display text; onError stays private.
 */
internal class MenuItemParams(
    val context: Context,
    val restaurantId: String,
    val title: String,
    val description: String,
    val menuItemId: String,
    val menuItemImage: String,
    private val onError: (FendevikError) -> Unit
) : S1

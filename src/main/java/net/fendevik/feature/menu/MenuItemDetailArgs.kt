/*
 * Carries what is needed to open one menu item's detail, including a context and an error
 * callback, as a MenuEvent.
 */
package net.fendevik.feature.menu

import android.content.Context

class MenuItemDetailArgs(
    val context: Context,
    val restaurantId: String,
    val title: String,
    val description: String,
    val menuItemId: String,
    val menuItemImage: String,
    val onError: (String) -> Unit,
) : MenuEvent

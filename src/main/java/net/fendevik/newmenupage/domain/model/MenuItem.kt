/*
 * Holds one menu item's display data; categoryId is mutable and, as a constructor property, takes
 * part in equals and hashCode.
 */
package net.fendevik.newmenupage.domain.model

import net.fendevik.menudetails.domain.model.MenuItemTag

data class MenuItem(
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val originalPrice: Double,
    val image: String,
    val tags: List<MenuItemTag>,
    var categoryId: String = ""
)

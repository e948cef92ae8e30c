/*
 * Cart entry for one combo with quantity (default 1), price, total price, selected items and
 * status; Parcelable.
 */
package net.fendevik.comboaddtocart.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.fendevik.menu.domain.model.ComboItem

@Parcelize
data class CartComboItems(
    var quantity: Int = 1,
    var price: Double? = 0.0,
    var totalPrice: Double? = 0.0,
    var comboItem: ComboItem? = null,
    var cartMenuItemsList: List<MenuItemDetailsCombo> = mutableListOf(),
    var status: String? = ""
) : Parcelable

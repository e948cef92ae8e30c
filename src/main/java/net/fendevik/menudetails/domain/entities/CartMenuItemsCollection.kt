/*
 * Parcelable cart snapshot holding a free-text comment, the list of cart catalog entries and an
 * optional restaurant id, with every field defaulted.
 */
package net.fendevik.menudetails.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

@Parcelize
data class CartMenuItemsCollection(
    var userCartComment: String = "",
    val cartMenuItemCatalogs: List<CartMenuItemsCatalog> = ArrayList(),
    var restaurantId: Int? = null,
) : Parcelable

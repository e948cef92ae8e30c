/*
 * Turns a parsed favourite-order payload into FavouriteOrderDetails by passing each item list
 * through its own DTO mapper. Null lists become empty lists, and items whose mapper returns null
 * are dropped, so none of the three result fields is null.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.FavouriteOrderDetails

data class FavouriteOrderDetailsDto(
    @SerializedName("comboItems")
    val comboItems: Any?,
    @SerializedName("fendevikItems")
    val fendevikItem: List<FendevikItemDto>? = null,
    @SerializedName("umcItems")
    val umcItems: List<UmcItemDto>? = null
) {
    fun toFavouriteOrderDetails(): FavouriteOrderDetails {
        return FavouriteOrderDetails(
            comboItems = comboItems ?: emptyList<Any>(),
            fendevikItem = fendevikItem?.mapNotNull { it.toFendevikItem() } ?: emptyList(),
            umcItems = umcItems?.mapNotNull { it.toUmcItem() } ?: emptyList()
        )
    }
}

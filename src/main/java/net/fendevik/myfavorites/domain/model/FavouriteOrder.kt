/*
 * Parcelable order summary with item details and total; nothing ties detailsCount to details.size.
 */
package net.fendevik.myfavorites.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavouriteOrder(
    val details: List<OrderDetail>,
    val orderId: Int,
    val totalAmount: Double,
    val detailsCount: Int,
) : Parcelable

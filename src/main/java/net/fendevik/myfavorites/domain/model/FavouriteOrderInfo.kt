/*
 * Parcelable order and branch reference; totalAmount is null unless supplied.
 */
package net.fendevik.myfavorites.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavouriteOrderInfo(
    val orderId: Int,
    val branchId: Int,
    val totalAmount: Double? = null,
) : Parcelable

/*
 * Parcelable pair of an item identifier and its image URL.
 */
package net.fendevik.myfavorites.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDetail(
    val imageUrl: String,
    val itemId: String,
) : Parcelable

/*
 * Parcelable plan id and amount, so it can travel inside Android Bundles.
 */
package net.fendevik.primegift.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrimePlanInfo(
    val planId: Int,
    val amount: Double,
): Parcelable

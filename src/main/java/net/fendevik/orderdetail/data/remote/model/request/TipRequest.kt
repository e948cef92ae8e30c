/*
 * Carries only the chosen tip's id under tipId, and AddDriverTipRequest holds it as its nested
 * tip.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class TipRequest(
    @SerializedName("tipId")
    val tipId: Int
)

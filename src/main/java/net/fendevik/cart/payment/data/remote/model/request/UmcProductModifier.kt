/*
 * Pairs a modifier id with its selected options, which Gson writes under the keys modifier_id and
 * options.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class UmcProductModifier(
    @SerializedName("modifier_id")
    val modifier_id: String = "",
    @SerializedName("options")
    val options: List<UmcProductModifierOption> = emptyList()
)

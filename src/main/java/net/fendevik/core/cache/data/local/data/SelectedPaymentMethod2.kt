/*
 * Serializable record of the chosen payment method, with all seven fields required and non-null.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

@Serializable
data class SelectedPaymentMethod2(
    val id: String,
    val type: String,
    val name: String,
    val last4: String,
    val loyaltyType: Int,
    val numberOfDigits: Int,
    val timerLimit: Int,
) {
    /**
     * The printed label reads SelectedPaymentMethod, without the 2 that is in the class name.
     */
    override fun toString(): String =
        "SelectedPaymentMethod(id=$id, type=$type, name=$name, last4=$last4, loyaltyType=$loyaltyType, " +
            "numberOfDigits=$numberOfDigits, timerLimit=$timerLimit)"
}

/*
 * Turns the balance response into CartPaymentDetails and uses 0.0 for a missing balance or
 * available balance.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.CartPaymentDetails

data class UserBalanceResponseDto(
    @SerializedName("balance")
    private val balance: Double? = null,
    @SerializedName("available_balance")
    private val availableBalance: Double? = null
) {
    fun toUserBalance(): CartPaymentDetails {
        // The arguments are positional, so they must stay in the order of the CartPaymentDetails
        // constructor.
        return CartPaymentDetails(
            balance ?: 0.0,
            availableBalance ?: 0.0
        )
    }
}

/*
 * Builds the domain UserWalletResponse from the wallet response. Each missing balance becomes 0.0
 * and each missing list becomes an empty list. The language is passed on to every transaction and
 * restaurant DTO.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.RestaurantBalance
import net.fendevik.cart.payment.domain.model.Transaction
import net.fendevik.cart.payment.domain.model.UserWalletResponse

data class UserWalletResponseDto(
    @SerializedName("balance") private val balance: Double? = null,
    @SerializedName("transferable_balance") private val transferableBalance: Double? = null,
    @SerializedName("restricted_balance") private val restrictedBalance: Double? = null,
    @SerializedName("transactions") private val transactions: List<TransactionDto>? = null,
    @SerializedName("restaurants") private val restaurants: List<RestaurantBalanceDto>? = null
) {
    fun toUserWalletResponse(language: String): UserWalletResponse {
        // mapNotNull drops every null conversion result. For example, three transactions with one
        // missing id give two domain transactions, so either list can be shorter than the JSON
        // array.
        return UserWalletResponse(
            balance = balance ?: 0.0,
            transferableBalance = transferableBalance ?: 0.0,
            restrictedBalance = restrictedBalance ?: 0.0,
            transactions = transactions?.mapNotNull<TransactionDto, Transaction> { it.toTransaction(language) }.orEmpty(),
            restaurants = restaurants?.mapNotNull<RestaurantBalanceDto, RestaurantBalance> { it.toRestaurantBalance(language) }.orEmpty()
        )
    }
}

/*
 * Serializable payload for one wallet recharge: which saved card to charge, how much, and where.
 */
package fendevik.walletrecharge.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class WalletRechargeRequest(
    val autoRenewal: Boolean,
    val userCreditCardId: Int,
    val amount: Double,
    val countryCode: String,
    val currency: String
)

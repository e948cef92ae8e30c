/*
 * Turns the voucher redemption reply into a domain result whose fields are never null.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.prime.domain.model.DomainRedeemPrimeVoucher

data class RedeemPrimeVoucherResponseDto(
    @SerializedName("isRedeemed")
    val isRedeemed: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
){
    /**
     * A missing isRedeemed reads as false, so an absent flag counts as not redeemed. A missing
     * message becomes an empty string.
     */
    fun toDomain(): DomainRedeemPrimeVoucher {
        return DomainRedeemPrimeVoucher(
            isRedeemed = isRedeemed ?: false,
            message = message ?: ""
        )
    }
}

/*
 * Result of redeeming a voucher: whether it was redeemed, plus a message.
 */
package net.fendevik.prime.domain.model

data class DomainRedeemPrimeVoucher(
    val isRedeemed: Boolean,
    val message: String,
)

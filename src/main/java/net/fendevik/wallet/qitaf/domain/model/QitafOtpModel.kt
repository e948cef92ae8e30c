/*
 * Domain result of a Qitaf OTP call: a non-null success flag.
 */
package net.fendevik.wallet.qitaf.domain.model

data class QitafOtpModel(
    val isSuccess: Boolean
)

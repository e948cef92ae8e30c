/*
 * Serializable body with twelve fields and no defaults, so decoding needs every one; all are
 * String except the Boolean successful.
 */
package fendevik.walletrecharge.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePaymentRequest(
    val amount: String,
    val paymentMethod: String,
    val successResponse: String,
    val userName: String,
    val paymentOperation: String,
    val merchantReferenceId: String,
    val fortId: String,
    val successful: Boolean,
    val status: String,
    val currency: String,
    val countryCode: String,
    val madaCardIdUsed: String,
)

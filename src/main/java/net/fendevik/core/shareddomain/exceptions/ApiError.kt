/*
 * Lists the ways an API call can fail as a sealed hierarchy, so a when over ApiError can be
 * exhaustive. Most cases are data-free singletons.
 */
package net.fendevik.core.shareddomain.exceptions

import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure

sealed class ApiError(
    httpCode: Int? = null,
    details: String? = null
) {
    object Unknown : ApiError()
    object TimeoutError : ApiError()
    object CancelledError : ApiError()
    object InvalidInput : ApiError()
    object Unauthorized : ApiError()
    /**
     * This is the only case that passes a code and text to the base constructor. Every other case
     * uses its null defaults.
     */
    data class NetWorkError(val httpCode: Int, val details: String) : ApiError(httpCode, details)
    object NotFound : ApiError()
    object Conflict : ApiError()
    object Maintenance : ApiError()
    object ServerError : ApiError()
    object Offline : ApiError()
    object Expired : ApiError()
    object Forbidden : ApiError()
    /**
     * checkResult defaults to null when no failure detail is given.
     */
    data class SamsungPayError(val checkResult: SamsungPayFailure? = null) : ApiError()
    object Unsupported : ApiError()
    object PaymentMethodNotSelected : ApiError()

}

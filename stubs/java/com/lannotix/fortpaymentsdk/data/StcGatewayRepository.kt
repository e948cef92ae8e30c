// Stand-in for the payment gateway's STC Pay service (not served). Sending an OTP and reading the
// customer's STC account work; a purchase is declined unless a test has approved that phone
// number and OTP (approve), so nothing is paid on its own.
package com.lannotix.fortpaymentsdk.data

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import io.reactivex.Observable

internal object StcGatewayRepository : StcRepository {
    private val approved = mutableSetOf<Pair<String, String>>()

    /** For tests only. */
    fun approve(phoneNumber: String, otp: String) {
        approved += phoneNumber to otp
    }

    private fun answer(body: SdkRequest, success: Boolean, vararg extra: Pair<String, Any?>) =
        Observable.fromCallable {
            SdkResponse(success, body.requestMap + mapOf("response_message" to if (success) "Success" else "Declined") + extra)
        }

    override fun generateOtp(body: SdkRequest): Observable<SdkResponse> = answer(body, true)

    override fun getCustomerAccount(body: SdkRequest): Observable<SdkResponse> {
        val token = body.requestMap["token_name"]?.toString().orEmpty()
        return answer(body, token.isNotEmpty(), "masked_phone_number" to "05*****" + token.takeLast(3))
    }

    override fun stcPurchase(body: SdkRequest): Observable<SdkResponse> {
        val key = body.requestMap["phone_number"].toString() to body.requestMap["otp"].toString()
        return answer(body, key in approved, "fort_id" to body.requestMap["merchant_reference"])
    }
}

// Stand-in for the payment gateway SDK's request and response builders (not served).
package com.lannotix.fortpaymentsdk.handlers

import android.content.Context
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

internal object CreatorHandler {
    fun createSdkRequest(context: Context, fortRequest: FortRequest): SdkRequest =
        SdkRequest(fortRequest.requestMap + ("device_id" to FortSdk.getDeviceId(context)))

    fun convertThrowableToSdkResponse(context: Context, throwable: Throwable, fortRequest: FortRequest): SdkResponse =
        SdkResponse(
            false,
            mapOf(
                "merchant_reference" to fortRequest.requestMap["merchant_reference"],
                "response_message" to (throwable.message ?: throwable.toString()),
            )
        )
}

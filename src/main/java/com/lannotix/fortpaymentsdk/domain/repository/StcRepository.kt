package com.lannotix.fortpaymentsdk.domain.repository

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import io.reactivex.j

/**
 * Each operation takes a whole SdkRequest and returns j of SdkResponse.
 */
internal interface StcRepository {

    fun stcPurchase(body: SdkRequest): j<SdkResponse>

    fun getCustomerAccount(body: SdkRequest): j<SdkResponse>

    fun generateOtp(body: SdkRequest): j<SdkResponse>
}

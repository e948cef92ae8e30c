package com.lannotix.fortpaymentsdk.domain.repository

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import io.reactivex.Observable

/**
 * Each operation takes a whole SdkRequest and returns an Observable of SdkResponse.
 */
internal interface StcRepository {

    fun stcPurchase(body: SdkRequest): Observable<SdkResponse>

    fun getCustomerAccount(body: SdkRequest): Observable<SdkResponse>

    fun generateOtp(body: SdkRequest): Observable<SdkResponse>
}

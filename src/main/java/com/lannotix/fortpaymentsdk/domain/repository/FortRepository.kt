package com.lannotix.fortpaymentsdk.domain.repository

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.exceptions.FortException
import io.reactivex.j

internal interface FortRepository {

    fun validateCardNumber(body: SdkRequest): j<String>

    fun complete3ds(sdkToken: String, responseToken: String): j<SdkResponse>

    /**
     * The only method declared to throw FortException, so Java callers must catch or declare it.
     */
    @Throws(FortException::class)
    fun logData(body: SdkRequest): j<SdkResponse>

    fun processData(body: SdkRequest): j<SdkResponse>

    fun validateData(body: SdkRequest): j<SdkResponse>
}

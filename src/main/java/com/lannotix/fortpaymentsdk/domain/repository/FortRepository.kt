/*
 * Declares the repository operations the use cases call; each returns an RxJava Observable whose
 * values and errors the callers map into result types.
 */
package com.lannotix.fortpaymentsdk.domain.repository

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.exceptions.FortException
import io.reactivex.Observable

internal interface FortRepository {

    /**
     * Emits String rather than SdkResponse, so its use case wraps values in StringResult.
     */
    fun validateCardNumber(body: SdkRequest): Observable<String>

    fun complete3ds(sdkToken: String, responseToken: String): Observable<SdkResponse>

    @Throws(FortException::class)
    fun logData(body: SdkRequest): Observable<SdkResponse>

    fun processData(body: SdkRequest): Observable<SdkResponse>

    fun validateData(body: SdkRequest): Observable<SdkResponse>
}

/*
 * Holds the suspended state of an AuthRemoteDataSourceImpl.activateRegistration call.
 * invokeSuspend stores the resumed result, flags the label, and calls activateRegistration again
 * with a null first argument, zero and itself. The Suppress lets it extend the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.auth

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl
import net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber.VerifyPhoneNumberRequestDto

class VerifyPhoneNumberContinuation(
    val remoteSource: AuthRemoteDataSourceImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var request: VerifyPhoneNumberRequestDto? = null
    var client: HttpClient? = null
    var builder: HttpRequestBuilder? = null
    var retryBuilder: HttpRequestBuilder? = null
    var bodyBuilder: HttpRequestBuilder? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * The or with Int.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001 and the
     * lower bits are kept.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as resumed
        label = label or Int.MIN_VALUE
        return remoteSource.activateRegistration(null, 0L, this)
    }
}

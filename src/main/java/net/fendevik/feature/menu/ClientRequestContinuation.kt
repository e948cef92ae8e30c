/*
 * Holds the HttpClient and request builders of a suspended owner.clientRequest call between
 * suspensions, and re-enters that call when resumed.
 */
package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ClientRequestContinuation(
    private val owner: FavouriteRemoteDataSource,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var client: HttpClient? = null

    @JvmField
    var requestBuilder: HttpRequestBuilder? = null

    @JvmField
    var builder: HttpRequestBuilder? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit is ORed in and the lower bits are kept, so label 1 becomes Int.MIN_VALUE +
        // 1. Then clientRequest is called again with 0, 0L and this object.
        this.label = this.label or Int.MIN_VALUE
        return owner.clientRequest(0, 0L, this)
    }
}

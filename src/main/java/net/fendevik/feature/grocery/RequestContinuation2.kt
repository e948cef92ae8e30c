/*
 * Holds the paused state of fetchMenuItemDetails between resumptions: the client, both request
 * builders, the last result and a label. Resuming feeds the result back into that same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestContinuation2(
    private val api: MenuItemDetailsRemoteSource,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    internal var client: HttpClient? = null
    internal var requestBuilder: HttpRequestBuilder? = null
    internal var fallbackRequestBuilder: HttpRequestBuilder? = null
    internal var result: Any? = null
    internal var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of label, leaving its lower bits unchanged, before re-entering
        // fetchMenuItemDetails with null arguments and this object as continuation.
        this.label = this.label or Int.MIN_VALUE
        return api.fetchMenuItemDetails(null, null, null, this)
    }
}

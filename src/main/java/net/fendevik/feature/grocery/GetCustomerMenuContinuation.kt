/*
 * Lets a suspended getCustomerMenu call resume. Each resumption stores the incoming result and
 * flags label, then calls the owner's getCustomerMenu again with 0, 0, null and this object as the
 * continuation.
 */
package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation wrapper for [GroceryItemSearchRemote.getCustomerMenu].
 */
private class GetCustomerMenuContinuation(
    private val owner: GroceryItemSearchRemote,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var httpClient: HttpClient? = null
    var requestBuilder: HttpRequestBuilder? = null
    var authorizedRequestBuilder: HttpRequestBuilder? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit keeps the lower bits, so a label of 1 becomes Int.MIN_VALUE + 1,
        // which is -2147483647.
        this.label = label or Int.MIN_VALUE
        return owner.getCustomerMenu(0, 0, null, this)
    }
}

/*
 * Keeps the suspended state of a fetchGroceryItems call: the last result, a flags word, and the
 * client and request builders held across suspension. On resume, invokeSuspend stores the result,
 * sets the top flag bit and calls fetchGroceryItems again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestContinuation(val owner: GroceryItemsRemoteDataSource, completion: ContinuationImpl) 
    : ContinuationImpl(completion) {
    
    var internalResult: Any? = null
    var stateFlags: Int = 0
    
    var fallbackRequest: HttpRequestBuilder? = null
    var client: HttpClient? = null
    var request: HttpRequestBuilder? = null
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.internalResult = result.value
        this.stateFlags = stateFlags or Int.MIN_VALUE
        return owner.fetchGroceryItems(0, 0, null, this)
    }
}

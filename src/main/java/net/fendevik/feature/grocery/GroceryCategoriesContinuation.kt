/*
 * Holds the paused state of getGroceryCategories between suspensions, keeping the client, both
 * request builders, the last result and the step label in fields. On resume, invokeSuspend stores
 * the result, marks the label and calls back into getGroceryCategories with this object. The
 * file-level suppression gives access to the internal ContinuationImpl base class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of [GroceryCategoriesRemoteSource.getGroceryCategories].
 */
class GroceryCategoriesContinuation(
    val owner: GroceryCategoriesRemoteSource,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var httpClient: HttpClient? = null
    var requestBuilder: HttpRequestBuilder? = null
    var nextRequestBuilder: HttpRequestBuilder? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the sign bit, so a label of 2 becomes Int.MIN_VALUE +
        // 2 and the step number stays in the low bits.
        this.label = (this.label or Int.MIN_VALUE)
        // The two zero arguments carry nothing; the state for resuming lives in this object's
        // fields.
        return owner.getGroceryCategories(0, 0, this)
    }
}

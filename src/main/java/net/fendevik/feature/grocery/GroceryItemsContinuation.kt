/*
 * Holds the paused state of RestaurantFavouriteRepository.sendRequest: the step reached in label,
 * plus fields for the client and request builders.
 */
package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of RestaurantFavouriteRepository.sendRequest; resuming re-enters that call.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")
class GroceryItemsContinuation(
    @JvmField val owner: RestaurantFavouriteRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0
    @JvmField
    var client: HttpClient? = null
    @JvmField
    var requestBuilder: HttpRequestBuilder? = null
    @JvmField
    var fallbackRequestBuilder: HttpRequestBuilder? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags a resume for sendRequest while keeping the step number in the
        // lower bits, e.g. label 2 becomes Int.MIN_VALUE or 2.
        label = label or Int.MIN_VALUE
        return owner.sendRequest(0, 0L, this)
    }
}

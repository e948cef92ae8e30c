/*
 * Keeps the state of a suspended FavouriteRemoteDataSource.isFavourite call, so it can resume:
 * fields hold the client and request builders between suspensions, and resuming re-enters
 * isFavourite with this object.
 */
package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestContinuation(

    val owner: FavouriteRemoteDataSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var client: HttpClient? = null
    var requestBuilder: HttpRequestBuilder? = null
    var fallbackBuilder: HttpRequestBuilder? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the other bits, so flags is negative when isFavourite is
        // re-entered.
        this.flags = this.flags or Int.MIN_VALUE
        return owner.isFavourite(0, 0L, this)
    }
}

/*
 * Callback for a collection fetch: onData receives the response, onError receives the exception on
 * failure.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse

@Keep
interface IxmeRioShortformCollectionListener{
    fun onData(data : IxmeRioShortformCollectionResponse)
    fun onError(e : Exception)
}

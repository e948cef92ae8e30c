/*
 * Coroutine counterpart of the Future-based callback: onMore suspends until the further data is
 * ready.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
interface IxmeRioShortformMoreSuspendListener {
    suspend fun onMore(): IxmeRioShortformIdsMoreData
}

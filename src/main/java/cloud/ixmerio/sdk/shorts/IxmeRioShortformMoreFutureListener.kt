/*
 * Callback that returns further data asynchronously as a java.util.concurrent.Future, which the
 * caller must resolve.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import java.util.concurrent.Future

@Keep
interface IxmeRioShortformMoreFutureListener {
    fun onMore(): Future<IxmeRioShortformIdsMoreData>
}

/*
 * Abstract holder whose companion exposes checkContext, callable without an instance.
 */
package cloud.ixmerio.sdk.network.utils

import android.content.Context

abstract class NetworkUtils {
    companion object {
        fun checkContext(context: Context){

        }
    }
}

/*
 * Builds an OkHttpClient that has the caller's interceptor added, then passes the builder through
 * the identity extension before building it.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.network.utils.identity
import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class IxmeRioHttpClientFactory {
    companion object {
        fun createClient(interceptor: Interceptor): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(interceptor).identity().build()
        }
    }
}

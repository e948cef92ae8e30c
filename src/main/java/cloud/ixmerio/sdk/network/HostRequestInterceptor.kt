/*
 * Rewrites each request passing through the client to the URL of the request given at
 * construction, and sets a JSON Content-Type header on that request and on the response it
 * returns.
 */
package cloud.ixmerio.sdk.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class HostRequestInterceptor(
    private val request: Request
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestCopy = chain.request()
        val requestBuilder = requestCopy.newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .url(request.url)

        val response = chain.proceed(requestBuilder.build())

        val newBuilder = response
            .newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
        return newBuilder.build()
    }
}

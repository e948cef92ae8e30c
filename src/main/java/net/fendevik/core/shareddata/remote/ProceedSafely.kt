package net.fendevik.core.shareddata.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends [request] on down the chain. A failure that is not an IOException comes back as one, so
 * that it reaches the call's own error path instead of OkHttp's dispatcher thread.
 */
fun proceedSafely(chain: Interceptor.Chain, request: Request): Response =
    try {
        chain.proceed(request)
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        throw IOException(e)
    }

/*
 * Turns OkHttp requests into suspending calls that end with a Gson-parsed body, a written file or
 * a thrown IxmeRioCommonError. The await function builds and enqueues the call. The callback
 * resumes the suspended caller once, from OkHttp's dispatcher thread. Before any body handling,
 * every callback copies a present x-sl-guest-uid header into the auth held by IxmeRioCommon, so
 * that shared state can change on error responses too. Statuses 200 to 299 are parsed or saved,
 * other statuses become errors carrying the HTTP code, and transport failures become
 * FAILED_NETWORK.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.response.IxmeRioErrorResponse
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Suspending wrappers around OkHttp calls. Each await function pairs an interceptor, a cancel
 * handler and a callback, and gets its client from IxmeRioHttpClientFactory with that
 * interceptor.
 */
object IxmeRioNetworkModule {

    /**
     * Rebuilds the outgoing request with the URL of the request captured at construction and adds
     * a JSON Content-Type, then adds the same header to the response it returns. addHeader appends
     * rather than replaces, so a request that already has a Content-Type ends up with two values.
     */
    private class CallContentTypeInterceptor(private val request: okhttp3.Request):Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
           // The response from proceed is copied through newBuilder, so the added header travels
           // with it while the body stays the same object.
           return chain.proceed(chain.request().newBuilder()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .url(request.url)
                .build())
                .newBuilder()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .build()
        }
    }

    /**
     * Cancelling an enqueued OkHttp call makes it finish through onFailure with an IOException.
     * Cancelling a call that has already finished has no effect.
     */
    private class CallCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Resumes the continuation exactly once per call. It resumes with the parsed body on a 2xx
     * status, or with an IxmeRioCommonError on transport failure, parse failure, non-2xx status or
     * missing body. It runs on an OkHttp background thread, not on the caller's.
     */
    private class CallResponseCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>):okhttp3.Callback{
        /**
         * Connection errors, timeouts and cancellation all arrive here and are reported as
         * FAILED_NETWORK with the IOException as cause.
         */
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            // The value is trimmed, so " abc " is stored as "abc", and an absent header leaves
            // auth untouched. If getAuth() returns null, the safe call makes the value passed to
            // setAuth null as well.
            if(guestUid != null){
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            // use closes the body after the block on every branch. The elvis branch runs only when
            // body is null, because the block ends in a resume call that returns Unit, which is
            // never null.
            response.body?.use {
                // isSuccessful is true for codes 200 to 299, so a 404 or 500 goes to the error
                // branch.
                if(response.isSuccessful == true){
                    try{
                        // With Any as the target, Gson yields LinkedTreeMap for objects, ArrayList
                        // for arrays and Double for numbers. A body of {"id":7} therefore resumes
                        // with a map whose id is 7.0.
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // fromJson runs before resume, so a malformed body never resumes with a
                        // value. It throws into the catch below instead.
                        continuation.resume(
                            gson.fromJson(it.string(), Any::class.java)
                        )
                    }catch (e:Exception){
                        // Catches both JSON syntax errors and IOException from string(), and
                        // reports both as FAILED_JSON_PARSING with the original exception as
                        // cause.
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // The body can be read only once, and here it is read for the error model.
                        // An empty body parses to null, so reading message throws
                        // NullPointerException, which lands in the fallback below.
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        // A 404 whose body parses to an IxmeRioErrorResponse resumes with
                        // IxmeRioCommonError(404, the message from that body).
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        // This is the fallback for error bodies that are not a
                        // IxmeRioErrorResponse. It keeps the status code and the HTTP reason
                        // phrase, with the parse failure kept as the cause.
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                // Reached only when the response carries no body. The NullPointerException is
                // created just to serve as the cause of UNEXPECTED_ERROR.
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }


    /**
     * Suspends the caller until the callback resumes it with the parsed body or a
     * IxmeRioCommonError. If the coroutine is already cancelled when the handler is registered,
     * the handler runs at once and cancels the call before it is enqueued. A resume that arrives
     * after cancellation is ignored by the continuation.
     */
    private suspend fun awaitCall (request: okhttp3.Request):Any = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(CallContentTypeInterceptor(request)
        ).newCall(request)
        // invokeOnCancellation may be registered only once per continuation; a second registration
        // throws IllegalStateException. Registering it before enqueue leaves no moment where the
        // coroutine is cancellable but the call cannot be reached.
        continuation.invokeOnCancellation(CallCancelHandler(call))
        // enqueue returns at once, and the result comes back through the callback on OkHttp's
        // dispatcher thread. resume then hands it to the suspended caller's dispatcher.
        call.enqueue(CallResponseCallback(continuation))
    }

    /**
     * Same rewrite as CallContentTypeInterceptor: the captured request's URL, plus a JSON
     * Content-Type on both the request and the response.
     */
    private class ConfigInitializedContentTypeInterceptor(private val request: okhttp3.Request) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .url(request.url)
                    .build()
            )
                .newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        }
    }

    /**
     * Cancels its call when the coroutine waiting in awaitConfigInitializedSetting is cancelled.
     */
    private class ConfigInitializedCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Same status handling as CallResponseCallback. Each callback in this object carries its own
     * copy of this logic, so a change to error mapping has to be repeated in each one to keep them
     * in step.
     */
    private class ConfigInitializedResponseCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>):okhttp3.Callback{
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            if(guestUid != null){
                // This write happens before the body is checked, so an error response or a
                // bodyless response still updates the guest uid.
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            response.body?.use {
                if(response.isSuccessful == true){
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        continuation.resume(
                            gson.fromJson(it.string(), Any::class.java)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // Same error mapping as the other callbacks. If Gson cannot map the body,
                        // or it is empty, the fallback keeps the status code and reason phrase.
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Returns the parsed JSON as Any, so callers receive a Map, List, String, Double or Boolean
     * and must check its shape themselves.
     */
    private suspend fun awaitConfigInitializedSetting (request: okhttp3.Request):Any = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(ConfigInitializedContentTypeInterceptor(request)
        ).newCall(request)
        // Registered before enqueue, so cancelling the caller also cancels this call.
        continuation.invokeOnCancellation(ConfigInitializedCancelHandler(call))
        call.enqueue(ConfigInitializedResponseCallback(continuation))
    }

    /**
     * Same rewrite as the other interceptors. The response header is added even though this
     * response's body is written to a file as raw bytes.
     */
    private class DownloadResultContentTypeInterceptor(private val request: okhttp3.Request) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .url(request.url)
                    .build()
            )
                .newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        }
    }

    private class DownloadResultCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Holds the destination file so the write can happen on the dispatcher thread. Resumes with
     * that same File once the whole body has been written.
     */
    private class DownloadResultFileCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<File>,private val file: File):okhttp3.Callback{
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        /**
         * Updates the guest uid first, then handles the body exactly as the JSON callbacks do,
         * except that a successful body is saved instead of parsed.
         */
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            if(guestUid != null){
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            response.body?.use {
                if(response.isSuccessful == true){
                    try{
                        // FileOutputStream truncates an existing file and throws if the parent
                        // directory is missing. bytes() loads the whole body into memory first, so
                        // a 50 MB download needs 50 MB of heap before the write.
                        FileOutputStream(file).use { fos ->
                            fos.write(it.bytes())
                        }
                        // Resumed only after use has closed the stream, so the file contents are
                        // complete when the caller receives it.
                        continuation.resume(file)
                    }catch (e:Exception){
                        // Any exception from reading the body or writing the file ends here and is
                        // reported under FAILED_JSON_PARSING, with the original exception as the
                        // cause.
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // On a non-2xx status nothing is written to the file. The body is parsed
                        // as an IxmeRioErrorResponse instead, the same way as in the JSON
                        // callbacks.
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * The only await function here with internal visibility. The caller picks the destination and
     * gets the same File back, or an IxmeRioCommonError is thrown.
     */
    internal suspend fun awaitDownloadResult(
        request: okhttp3.Request,
        file: File
    ): File = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(DownloadResultContentTypeInterceptor(request)
        ).newCall(request)
        // Cancelling the caller cancels the download call. A write already in progress inside
        // onResponse still runs to its end.
        continuation.invokeOnCancellation(DownloadResultCancelHandler(call))
        call.enqueue(DownloadResultFileCallback(continuation,file))
    }

    private class InternalCallContentTypeInterceptor(private val request: okhttp3.Request) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .url(request.url)
                    .build()
            )
                .newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        }
    }

    /**
     * Cancels its call when the coroutine waiting in awaitInternalCall is cancelled.
     */
    private class InternalCallCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Same flow as CallResponseCallback: guest uid first, then the parsed body on 2xx, an error
     * carrying the status code otherwise, and UNEXPECTED_ERROR when there is no body.
     */
    private class InternalCallResponseCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>):okhttp3.Callback{
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            if(guestUid != null){
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            response.body?.use {
                if(response.isSuccessful == true){
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        continuation.resume(
                            gson.fromJson(it.string(), Any::class.java)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // A body such as {"message":"x"} with status 401 resumes with
                        // IxmeRioCommonError(401, "x").
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Same contract as awaitCall. It resumes with parsed JSON or throws IxmeRioCommonError, and
     * cancelling the caller cancels the call.
     */
    private suspend fun awaitInternalCall(request: okhttp3.Request):Any = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(InternalCallContentTypeInterceptor(request)
        ).newCall(request)
        continuation.invokeOnCancellation(InternalCallCancelHandler(call))
        call.enqueue(InternalCallResponseCallback(continuation))
    }

    private class InternalResultContentTypeInterceptor(private val request: okhttp3.Request) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .url(request.url)
                    .build()
            )
                .newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        }
    }

    /**
     * Cancels its call when the coroutine waiting in awaitInternalResult is cancelled.
     */
    private class InternalResultCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Same status and body handling as CallResponseCallback, including the guest uid write that
     * happens before the body is read.
     */
    private class InternalResultResponseCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>):okhttp3.Callback{
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            if(guestUid != null){
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            response.body?.use {
                if(response.isSuccessful == true){
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        continuation.resume(
                            gson.fromJson(it.string(), Any::class.java)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // As in the other callbacks, an empty or non-JSON error body moves to the
                        // fallback below, which keeps the reason phrase.
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Suspends until InternalResultResponseCallback resumes it. The result is the Gson-parsed body
     * typed as Any.
     */
    private suspend fun awaitInternalResult(request: okhttp3.Request): Any = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(InternalResultContentTypeInterceptor(request)
        ).newCall(request)
        continuation.invokeOnCancellation(InternalResultCancelHandler(call))
        call.enqueue(InternalResultResponseCallback(continuation))
    }

    /**
     * Same rewrite as the other interceptors: the captured request's URL and a JSON Content-Type
     * on both the request and the response.
     */
    private class MultipartCallContentTypeInterceptor(private val request: okhttp3.Request):
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .url(request.url)
                    .build()
            )
                .newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        }
    }

    /**
     * Cancels its call when the coroutine waiting in awaitMultipartCall is cancelled.
     */
    private class MultipartCallCancelHandler(private val call: okhttp3.Call):(Throwable?) -> Unit{
        override fun invoke(cause: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Parses the response the same way as the other JSON callbacks. Only the request handed to
     * awaitMultipartCall differs.
     */
    private class MultipartCallResponseCallback(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>):okhttp3.Callback{
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            continuation.resumeWithException(
                IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK,e)
            )
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // Keeps the guest uid handed back by the server
            val guestUid = response.headers["x-sl-guest-uid"]?.trim()
            if(guestUid != null){
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = guestUid))
            }
            response.body?.use {
                if(response.isSuccessful == true){
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        continuation.resume(
                            gson.fromJson(it.string(), Any::class.java)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING,e)
                        )
                    }
                }else{
                    try{
                        val gson = GsonBuilder()
                            .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                            .serializeNulls()
                            .create()
                        // The error model is parsed with the same Gson setup as successful bodies,
                        // including StringNullToEmptyAdapterFactory.
                        val errorResponse = gson.fromJson(it.string(), IxmeRioErrorResponse::class.java)
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, errorResponse.message)
                        )
                    }catch (e:Exception){
                        continuation.resumeWithException(
                            IxmeRioCommonError(response.code, response.message,e)
                        )
                    }
                }
            } ?: run {
                continuation.resumeWithException(
                    IxmeRioCommonError(
                        IxmeRioCommonErrorData.UNEXPECTED_ERROR,
                        NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Suspends until MultipartCallResponseCallback resumes it. The request is enqueued as given,
     * apart from the interceptor's header and URL rewrite.
     */
    private suspend fun awaitMultipartCall(request: okhttp3.Request): Any = suspendCancellableCoroutine { continuation ->
        val call = IxmeRioHttpClientFactory.createClient(MultipartCallContentTypeInterceptor(request)
        ).newCall(request)
        continuation.invokeOnCancellation(MultipartCallCancelHandler(call))
        call.enqueue(MultipartCallResponseCallback(continuation))
    }

    /**
     * Four HTTP verbs. Each constant's name spells the matching HTTP method.
     */
    enum class Method{
        GET,POST,PUT,DELETE
    }
}

/*
 * Sends the shortform SDK's HTTP calls and turns each reply into a parsed response or a thrown
 * IxmeRioCommonError. Every public call follows the same pipeline. getBaseShortsUrl checks the
 * access key and builds the base path, and the non-empty UTM values from IxmeRioCommon become
 * query parameters. Headers come from IxmeRioCommonHeaders, and a fresh OkHttp client from
 * IxmeRioHttpClientFactory runs the request asynchronously. The suspended coroutine is resumed
 * from OkHttp's callback, and cancelling it cancels the call. Any reply, successful or not, may
 * update the guest uid held in IxmeRioCommon's shared auth before its body is read.
 */
package cloud.ixmerio.sdk.network

import android.net.Uri
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioCommonHeaders
import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformRelatedRequest
import cloud.ixmerio.sdk.network.response.IxmeRioErrorResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformFilterResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

/**
 * Client for the shortform endpoints. Each call builds its URL from the access key, adds any UTM
 * values, then suspends until its own OkHttp call answers. Results come back as parsed responses;
 * every failure is thrown as IxmeRioCommonError.
 */
class IxmeRioShortformServiceImpl : ShortformApi{

    /**
     * Gives the base URL that every endpoint path is appended to. A null key fails fast with
     * NOT_INITIALIZED_ACCESS_KEY, before any URL, body or client is built. With an endpoint of
     * "<endpoint>" and key "abc" the result is "<endpoint>/sdk/v1/abc/". It ends in a slash, so
     * callers append paths such as "shortform/collection" directly.
     */
    private suspend fun getBaseShortsUrl(accessKey: String?): String {
        return if (accessKey == null) {
            throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)
        } else {
            "${IxmeRioNetwork.getSafeShortsConfig().shortformApiEndpoint}/sdk/v1/${accessKey}/"
        }
    }

    /**
     * Posts the optional collection request as JSON to "shortform/collection" and suspends until
     * the reply is parsed into IxmeRioShortformCollectionResponse. Network failures, non-2xx
     * replies and unparsable bodies all surface as an IxmeRioCommonError thrown from this call.
     */
    override suspend fun getCollection(
        accessKey: String?,
        request: IxmeRioShortformCollectionRequest?
    ): IxmeRioShortformCollectionResponse {
        // The enum constant's name is what goes on the wire, so this is sent as the HTTP method
        // "POST".
        val method = IxmeRioNetworkModule.Method.POST

        // Holds the bare path first and is reassigned to the full URL once the query parameters
        // are added. getBaseShortsUrl throws here if the key is null.
        var url = "${getBaseShortsUrl(accessKey)}shortform/collection"

        // Uri.Builder percent-encodes each appended key and value, so UTM values containing spaces
        // or ampersands cannot break the query string.
        val builder = Uri.parse(url).buildUpon()

        // Each UTM value is added only when it is neither null nor empty, in the fixed order
        // source, medium, campaign, content. For example, with only source "app" and content
        // "banner" set, the query becomes "?utm_source=app&utm_content=banner".
        val utmSource = IxmeRioCommon.getUtmSource()
        if(!utmSource.isNullOrEmpty()){
            builder.appendQueryParameter("utm_source",utmSource)
        }

        val utmMedium = IxmeRioCommon.getUtmMedium()
        if(!utmMedium.isNullOrEmpty()){
            builder.appendQueryParameter("utm_medium",utmMedium)
        }

        val utmCampaign = IxmeRioCommon.getUtmCampaign()
        if(!utmCampaign.isNullOrEmpty()){
            builder.appendQueryParameter("utm_campaign",utmCampaign)
        }

        val utmContent = IxmeRioCommon.getUtmContent()
        if(!utmContent.isNullOrEmpty()){
            builder.appendQueryParameter("utm_content",utmContent)
        }

        // A null request gives a null body. A default Gson leaves out null fields, so only the
        // request's non-null properties appear in the JSON.
        val bodyJson = if (request != null) Gson().toJson(request) else null
        val body = bodyJson?.toRequestBody("application/json; charset=utf-8".toMediaType())

        // Runs after every query parameter is appended; anything added to the builder afterwards
        // would not reach the request.
        url = builder.build().toString()


        // Copies the common headers into a mutable map. toHeaders then sets the builder's headers
        // as a whole, so these are the only headers present when the request is built.
        val headerMap = mutableMapOf<String,String>()
        headerMap.putAll(
            IxmeRioCommonHeaders.buildHeaders()
        )

        // This local name shadows the request parameter. From here on, request means the OkHttp
        // Request, and the interceptor below also takes its URL from it.
        val request = Request.Builder()
            .url(url)
            .headers(headerMap.toHeaders())
            .method(method.name, body)
            .build()

        // enqueue already runs the call on OkHttp's own threads. This context switch moves the
        // client creation and setup inside the block off the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            // The coroutine stays suspended until one of the callbacks below resumes it with a
            // value or an error.
            suspendCancellableCoroutine<IxmeRioShortformCollectionResponse> { cont ->
                val interceptor = object : Interceptor {
                    // Rebuilds the outgoing request with a JSON Content-Type header and the URL of
                    // the request captured above. It then sets the same Content-Type on the
                    // response, so the callback sees that header whatever the server sent.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        return  chain.proceed(
                            chain.request().newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .url(request.url)
                                .build()

                        ).newBuilder().header("Content-Type", "application/json;charset=UTF-8").build()
                    }

                }

                // A new client is created on each call because its interceptor captures this
                // call's request.
                val client = IxmeRioHttpClientFactory.createClient(
                    interceptor = interceptor
                )

                // The call object is created first so the cancellation handler and the enqueue
                // below act on the same call.
                val call = client.newCall(request)
                // Registered before enqueue, so a cancelled coroutine also cancels the HTTP call
                // in flight. OkHttp then reports the cancellation through onFailure, and kotlinx
                // ignores a resume on an already cancelled continuation.
                cont.invokeOnCancellation {
                    call.cancel()
                }


                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // Transport-level failures such as no connection, a timeout or
                            // cancellation become FAILED_NETWORK, with the IOException kept as the
                            // cause.
                            cont.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK, e))
                        }
                        override fun onResponse(call: Call, response: Response) {
                            /**
                             * save tempId to common auth
                             */
                            val tempId = response.headers["x-sl-guest-uid"]?.trim()
                            // The trimmed guest uid is saved before the status is checked, so
                            // error replies can update it too. The stored auth is copied with only
                            // guestUid changed. When getAuth() returns null, the safe call yields
                            // null and that null is what setAuth receives.
                            if (tempId != null) {
                                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = tempId))
                            }

                            val responseBody = response.body

                            // use closes the body once the chosen branch has read it. b.string()
                            // is called once per branch, and a body can only be read once.
                            if (responseBody != null) {
                                responseBody.use { b ->
                                    val result: Result<IxmeRioShortformCollectionResponse> = if (response.isSuccessful) {
                                        // isSuccessful covers statuses 200 to 299. Such a body is
                                        // parsed as the collection response, and any parsing
                                        // exception is mapped to FAILED_JSON_PARSING.
                                        try {
                                            Result.success(
                                                GsonBuilder()
                                                    .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                    .serializeNulls()
                                                    .create()
                                                    .fromJson(b.string(), IxmeRioShortformCollectionResponse::class.java)
                                            )
                                        } catch (throwable: Exception) {
                                            Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING, throwable))
                                        }
                                    } else {
                                        try {
                                            // A non-2xx reply is read as IxmeRioErrorResponse and
                                            // failed with the HTTP code and the server's message.
                                            // For example, a 404 whose body carries message "not
                                            // found" gives IxmeRioCommonError(404, "not found").
                                            val res = GsonBuilder()
                                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                .serializeNulls()
                                                .create()
                                                .fromJson(b.string(), IxmeRioErrorResponse::class.java)
                                            Result.failure(IxmeRioCommonError(response.code,res.message))
                                        } catch (throwable: Exception) {
                                            // Reached when the error body is not valid JSON, or is
                                            // empty so fromJson returns null and res.message
                                            // throws. The HTTP status code and reason phrase are
                                            // used instead, with the exception as the cause.
                                            Result.failure(IxmeRioCommonError(response.code,response.message,throwable))
                                        }
                                    }
                                    // Resumes the suspended caller, which then returns the value
                                    // or throws the wrapped error.
                                    cont.resumeWith(result)
                                }
                            } else {
                                // A reply without a body has nothing to parse, so it is reported
                                // as UNEXPECTED_ERROR with a NullPointerException as the cause.
                                cont.resumeWith(Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.UNEXPECTED_ERROR, NullPointerException())))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Fetches shortforms by id with a GET on "shortform/ids". The ids travel as query parameters
     * rather than a body, and the reply is handled exactly like getCollection's.
     */
    override suspend fun getByIds(
        accessKey: String?,
        ids: List<String>,
    ): IxmeRioShortformCollectionResponse {
        val method = IxmeRioNetworkModule.Method.GET
        // Empty ids are dropped before joining: ["a", "", "b"] becomes "a,b". An empty list still
        // sends ids, with an empty value. keepEmpty is always sent as true.
        val reqParams = mapOf(
            "ids" to ids.filter { id -> id.isNotEmpty() }.joinToString(separator = ","),
            "keepEmpty" to true,
        )
        // Only the path differs from getCollection; the base URL check and its null-key failure
        // are the same.
        var url = "${getBaseShortsUrl(accessKey)}shortform/ids"

        val builder = Uri.parse(url).buildUpon()

        // The UTM values are appended before the id parameters, so they come first in the query.
        val utmSource = IxmeRioCommon.getUtmSource()
        if(!utmSource.isNullOrEmpty()){
            builder.appendQueryParameter("utm_source",utmSource)
        }

        val utmMedium = IxmeRioCommon.getUtmMedium()
        if(!utmMedium.isNullOrEmpty()){
            builder.appendQueryParameter("utm_medium",utmMedium)
        }

        val utmCampaign = IxmeRioCommon.getUtmCampaign()
        if(!utmCampaign.isNullOrEmpty()){
            builder.appendQueryParameter("utm_campaign",utmCampaign)
        }

        val utmContent = IxmeRioCommon.getUtmContent()
        if(!utmContent.isNullOrEmpty()){
            builder.appendQueryParameter("utm_content",utmContent)
        }

        // Values are written with toString, so the Boolean becomes "true". The builder
        // percent-encodes the comma, giving for example "ids=a%2Cb&keepEmpty=true".
        for(entry in reqParams){
            if(entry.value != null){
                builder.appendQueryParameter(entry.key, entry.value.toString())
            }
        }

        url = builder.build().toString()


        val headerMap = mutableMapOf<String,String>()
        headerMap.putAll(
            IxmeRioCommonHeaders.buildHeaders()
        )

        // A GET carries no body, so method receives null; OkHttp rejects a GET that has a request
        // body.
        val request = Request.Builder()
            .url(url)
            .headers(headerMap.toHeaders())
            .method(method.name, null)
            .build()

        // The suspend-and-enqueue flow is the same as getCollection's; only the request being sent
        // differs.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<IxmeRioShortformCollectionResponse> { cont ->
                val interceptor = object : Interceptor {
                    // The JSON Content-Type is added here even though this GET has no body, and
                    // the response gets the same header.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        return  chain.proceed(
                            chain.request().newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .url(request.url)
                                .build()

                        ).newBuilder().header("Content-Type", "application/json;charset=UTF-8").build()
                    }

                }

                val client = IxmeRioHttpClientFactory.createClient(
                    interceptor = interceptor
                )

                val call = client.newCall(request)
                // Cancelling the coroutine cancels this HTTP call too.
                cont.invokeOnCancellation {
                    call.cancel()
                }


                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // Any IOException from this call, including one caused by
                            // cancellation, is wrapped as FAILED_NETWORK.
                            cont.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK, e))
                        }
                        override fun onResponse(call: Call, response: Response) {
                            /**
                             * save tempId to common auth
                             */
                            val tempId = response.headers["x-sl-guest-uid"]?.trim()
                            // The guest uid from the reply is stored even when the status is an
                            // error, as in the other calls.
                            if (tempId != null) {
                                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = tempId))
                            }

                            val responseBody = response.body

                            if (responseBody != null) {
                                responseBody.use { b ->
                                    val result: Result<IxmeRioShortformCollectionResponse> = if (response.isSuccessful) {
                                        try {
                                            // A 2xx body is parsed into the same collection type
                                            // that getCollection returns.
                                            Result.success(
                                                GsonBuilder()
                                                    .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                    .serializeNulls()
                                                    .create()
                                                    .fromJson(b.string(), IxmeRioShortformCollectionResponse::class.java)
                                            )
                                        } catch (throwable: Exception) {
                                            Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING, throwable))
                                        }
                                    } else {
                                        try {
                                            val res = GsonBuilder()
                                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                .serializeNulls()
                                                .create()
                                                .fromJson(b.string(), IxmeRioErrorResponse::class.java)
                                            // For example, a 400 whose error body carries message
                                            // "bad ids" yields code 400 with that message.
                                            Result.failure(IxmeRioCommonError(response.code,res.message))
                                        } catch (throwable: Exception) {
                                            // Used when the error body cannot be read into
                                            // IxmeRioErrorResponse; the status line supplies the
                                            // code and message.
                                            Result.failure(IxmeRioCommonError(response.code,response.message,throwable))
                                        }
                                    }
                                    cont.resumeWith(result)
                                }
                            } else {
                                // A reply without a body resumes with UNEXPECTED_ERROR.
                                cont.resumeWith(Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.UNEXPECTED_ERROR, NullPointerException())))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Posts the related-shortform request to "shortform/related". It builds the URL and body like
     * getCollection and returns the same response type, so the same parsing and error rules apply.
     */
    override suspend fun getRelated(
        accessKey: String?,
        request: IxmeRioShortformRelatedRequest?,
    ): IxmeRioShortformCollectionResponse {
        val method = IxmeRioNetworkModule.Method.POST

        var url = "${getBaseShortsUrl(accessKey)}shortform/related"

        val builder = Uri.parse(url).buildUpon()

        val utmSource = IxmeRioCommon.getUtmSource()
        if(!utmSource.isNullOrEmpty()){
            builder.appendQueryParameter("utm_source",utmSource)
        }

        val utmMedium = IxmeRioCommon.getUtmMedium()
        if(!utmMedium.isNullOrEmpty()){
            builder.appendQueryParameter("utm_medium",utmMedium)
        }

        val utmCampaign = IxmeRioCommon.getUtmCampaign()
        if(!utmCampaign.isNullOrEmpty()){
            builder.appendQueryParameter("utm_campaign",utmCampaign)
        }

        val utmContent = IxmeRioCommon.getUtmContent()
        if(!utmContent.isNullOrEmpty()){
            builder.appendQueryParameter("utm_content",utmContent)
        }

        // Serialized with a plain Gson rather than the builder used for replies, so the adapter
        // factory registered for parsing does not affect the request JSON.
        val bodyJson = if (request != null) Gson().toJson(request) else null
        val body = bodyJson?.toRequestBody("application/json; charset=utf-8".toMediaType())

        url = builder.build().toString()


        val headerMap = mutableMapOf<String,String>()
        headerMap.putAll(
            IxmeRioCommonHeaders.buildHeaders()
        )

        // Shadows the related request parameter with the OkHttp Request used by the interceptor
        // and the call.
        val request = Request.Builder()
            .url(url)
            .headers(headerMap.toHeaders())
            .method(method.name, body)
            .build()

        // Same suspension, cancellation and callback flow as the other shortform calls.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<IxmeRioShortformCollectionResponse> { cont ->
                val interceptor = object : Interceptor {
                    // Rewrites the outgoing request and the response with the JSON Content-Type
                    // header and keeps the captured URL.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        return  chain.proceed(
                            chain.request().newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .url(request.url)
                                .build()

                        ).newBuilder().header("Content-Type", "application/json;charset=UTF-8").build()
                    }

                }

                val client = IxmeRioHttpClientFactory.createClient(
                    interceptor = interceptor
                )

                val call = client.newCall(request)
                // Cancellation of the caller's coroutine is forwarded to the HTTP call.
                cont.invokeOnCancellation {
                    call.cancel()
                }


                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // Network-level failures of the related call become FAILED_NETWORK.
                            cont.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK, e))
                        }
                        override fun onResponse(call: Call, response: Response) {
                            /**
                             * save tempId to common auth
                             */
                            val tempId = response.headers["x-sl-guest-uid"]?.trim()
                            if (tempId != null) {
                                // When no auth is stored yet, null is what gets passed to setAuth.
                                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = tempId))
                            }

                            val responseBody = response.body

                            if (responseBody != null) {
                                responseBody.use { b ->
                                    val result: Result<IxmeRioShortformCollectionResponse> = if (response.isSuccessful) {
                                        try {
                                            // 2xx bodies become
                                            // IxmeRioShortformCollectionResponse.
                                            Result.success(
                                                GsonBuilder()
                                                    .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                    .serializeNulls()
                                                    .create()
                                                    .fromJson(b.string(), IxmeRioShortformCollectionResponse::class.java)
                                            )
                                        } catch (throwable: Exception) {
                                            // A parse failure maps to FAILED_JSON_PARSING.
                                            Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING, throwable))
                                        }
                                    } else {
                                        try {
                                            val res = GsonBuilder()
                                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                .serializeNulls()
                                                .create()
                                                .fromJson(b.string(), IxmeRioErrorResponse::class.java)
                                            // The server's message is kept together with the HTTP
                                            // code of the non-2xx reply.
                                            Result.failure(IxmeRioCommonError(response.code,res.message))
                                        } catch (throwable: Exception) {
                                            // Falls back to the status line when the error JSON
                                            // cannot be read.
                                            Result.failure(IxmeRioCommonError(response.code,response.message,throwable))
                                        }
                                    }
                                    // Resumes the caller with the parsed response or the mapped
                                    // error.
                                    cont.resumeWith(result)
                                }
                            } else {
                                // No body means no result, so the caller gets UNEXPECTED_ERROR.
                                cont.resumeWith(Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.UNEXPECTED_ERROR, NullPointerException())))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Not part of ShortformApi. It fetches the video edit filters with a GET on
     * "video/edit/filters" and parses them as IxmeRioShortformFilterResponse. Its error mapping
     * is the same as the shortform calls.
     */
    suspend fun filters(
        accessKey: String?,
    ): IxmeRioShortformFilterResponse {
        // Filters are read with a GET, so no request body is built and only UTM values go into the
        // query.
        val method = IxmeRioNetworkModule.Method.GET
        // The path is "video/edit/filters", not under "shortform", on the same access-key base
        // URL.
        var url = "${getBaseShortsUrl(accessKey)}video/edit/filters"

        val builder = Uri.parse(url).buildUpon()

        val utmSource = IxmeRioCommon.getUtmSource()
        if(!utmSource.isNullOrEmpty()){
            builder.appendQueryParameter("utm_source",utmSource)
        }

        val utmMedium = IxmeRioCommon.getUtmMedium()
        if(!utmMedium.isNullOrEmpty()){
            builder.appendQueryParameter("utm_medium",utmMedium)
        }

        val utmCampaign = IxmeRioCommon.getUtmCampaign()
        if(!utmCampaign.isNullOrEmpty()){
            builder.appendQueryParameter("utm_campaign",utmCampaign)
        }

        val utmContent = IxmeRioCommon.getUtmContent()
        if(!utmContent.isNullOrEmpty()){
            builder.appendQueryParameter("utm_content",utmContent)
        }

        // The final URL with UTM parameters replaces the bare path.
        url = builder.build().toString()


        val headerMap = mutableMapOf<String,String>()
        headerMap.putAll(
            IxmeRioCommonHeaders.buildHeaders()
        )

        // A null body goes with the GET method.
        val request = Request.Builder()
            .url(url)
            .headers(headerMap.toHeaders())
            .method(method.name, null)
            .build()

        // Here the continuation is typed to IxmeRioShortformFilterResponse; every other step
        // mirrors the shortform calls.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<IxmeRioShortformFilterResponse> { cont ->
                val interceptor = object : Interceptor {
                    // Sets the JSON Content-Type header on both the request and the response, as
                    // in the other calls.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        return  chain.proceed(
                            chain.request().newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .url(request.url)
                                .build()

                        ).newBuilder().header("Content-Type", "application/json;charset=UTF-8").build()
                    }

                }

                val client = IxmeRioHttpClientFactory.createClient(
                    interceptor = interceptor
                )

                val call = client.newCall(request)
                // Cancelling the coroutine cancels the filter request.
                cont.invokeOnCancellation {
                    call.cancel()
                }


                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // Transport errors become FAILED_NETWORK.
                            cont.resumeWithException(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_NETWORK, e))
                        }
                        override fun onResponse(call: Call, response: Response) {
                            /**
                             * save tempId to common auth
                             */
                            val tempId = response.headers["x-sl-guest-uid"]?.trim()
                            // The guest uid from a filter reply updates the shared auth as well,
                            // whatever the status.
                            if (tempId != null) {
                                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = tempId))
                            }

                            val responseBody = response.body

                            if (responseBody != null) {
                                responseBody.use { b ->
                                    val result: Result<IxmeRioShortformFilterResponse> = if (response.isSuccessful) {
                                        try {
                                            // Successful bodies parse into the filter response
                                            // type.
                                            Result.success(
                                                GsonBuilder()
                                                    .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                    .serializeNulls()
                                                    .create()
                                                    .fromJson(b.string(), IxmeRioShortformFilterResponse::class.java)
                                            )
                                        } catch (throwable: Exception) {
                                            // A parse failure still maps to FAILED_JSON_PARSING.
                                            Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.FAILED_JSON_PARSING, throwable))
                                        }
                                    } else {
                                        try {
                                            val res = GsonBuilder()
                                                .registerTypeAdapterFactory(StringNullToEmptyAdapterFactory())
                                                .serializeNulls()
                                                .create()
                                                .fromJson(b.string(), IxmeRioErrorResponse::class.java)
                                            // Non-2xx replies carry the server's message with the
                                            // HTTP code.
                                            Result.failure(IxmeRioCommonError(response.code,res.message))
                                        } catch (throwable: Exception) {
                                            // Falls back to the status code and reason phrase when
                                            // the error body cannot be parsed.
                                            Result.failure(IxmeRioCommonError(response.code,response.message,throwable))
                                        }
                                    }
                                    // Resumes the caller exactly once with the filter result or
                                    // the error.
                                    cont.resumeWith(result)
                                }
                            } else {
                                // A missing body is reported as UNEXPECTED_ERROR with a
                                // NullPointerException cause.
                                cont.resumeWith(Result.failure(IxmeRioCommonError(IxmeRioCommonErrorData.UNEXPECTED_ERROR, NullPointerException())))
                            }
                        }
                    })
            }
        }
    }
}

/*
 * Posts wallet recharge and payment update requests as JSON and returns each outcome as a cold
 * Flow. Both methods take the same path: build an AppHttpClient from the base URL and headers,
 * post to base URL plus path, and turn a 2xx response into a success holding StatusResponse2. Any
 * other status, and any exception, becomes a failure. The client is closed before that result is
 * handled, and failures are rethrown to the collector instead of being emitted.
 */
package fendevik.walletrecharge.data.repository

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import fendevik.walletrecharge.data.remote.dto.request.UpdatePaymentRequest
import fendevik.walletrecharge.data.remote.dto.request.WalletRechargeRequest
import fendevik.walletrecharge.data.remote.dto.response.StatusResponse2
import fendevik.walletrecharge.data.utils.ApiResult
import fendevik.walletrecharge.data.utils.AppHttpClient
import fendevik.walletrecharge.data.utils.NetworkFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WalletRechargeRepositoryImp {

    /**
     * Nothing is sent until the returned flow is collected, and each collection builds and closes
     * its own client, so collecting twice posts twice.
     */
    suspend fun rechargeWallet(
        baseUrl: String,
        path: String,
        externalHeaders: Map<String, String>,
        request: WalletRechargeRequest
    ): Flow<ApiResult<StatusResponse2>> = flow {
        val httpClient = AppHttpClient(baseUrl, externalHeaders)
        val body: Any? = request
        val requestHeaders = emptyMap<String, Any?>()
        // runCatching also catches the NetworkFailure thrown below, so a non-2xx status and a
        // transport or parsing error both end up as ApiResult.failure.
        val result = runCatching {
            httpClient.client.post {
                url("${httpClient.baseUrl}$path")
                contentType(ContentType.Application.Json)
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A missing body is sent as empty content without type info
                if (body == null) setBody(EmptyContent) else setBody(body)
            }.let { response ->
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<StatusResponse2>())
                } else {
                    // The status code and raw body text travel in the exception; for example, a
                    // 400 with a JSON error body gives code 400 and that text as the message.
                    throw NetworkFailure(
                        code = response.status.value,
                        message = response.bodyAsText()
                    )
                }
            }
        }.getOrElse { ApiResult.failure(it) }
        // Closing here, after the result is settled but before emitting or rethrowing, releases
        // the client on both success and failure.
        httpClient.client.close()
        // Collectors either receive one emitted success or see the caught exception rethrown; only
        // the success branch emits.
        when (result) {
            is ApiResult.SuccessResult -> emit(result)
            is ApiResult.ErrorResult -> throw result.error
        }
    }

    /**
     * Follows the same request, close and rethrow sequence as rechargeWallet, posting an
     * UpdatePaymentRequest instead.
     */
    suspend fun updatePayment(
        baseUrl: String,
        path: String,
        externalHeaders: Map<String, String>,
        request: UpdatePaymentRequest
    ): Flow<ApiResult<StatusResponse2>> = flow {
        val httpClient = AppHttpClient(baseUrl, externalHeaders)
        val body: Any? = request
        val requestHeaders = emptyMap<String, Any?>()
        val result = runCatching {
            httpClient.client.post {
                url("${httpClient.baseUrl}$path")
                contentType(ContentType.Application.Json)
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A missing body is sent as empty content without type info
                if (body == null) setBody(EmptyContent) else setBody(body)
            }.let { response ->
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<StatusResponse2>())
                } else {
                    throw NetworkFailure(
                        code = response.status.value,
                        message = response.bodyAsText()
                    )
                }
            }
        }.getOrElse { ApiResult.failure(it) }
        httpClient.client.close()
        when (result) {
            is ApiResult.SuccessResult -> emit(result)
            is ApiResult.ErrorResult -> throw result.error
        }
    }
}

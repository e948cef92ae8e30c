/*
 * Posts wallet OTP requests as JSON to a caller-given base URL and path, and exposes each outcome
 * as a cold Flow. Each method builds its own AppHttpClient inside the flow, so nothing runs until
 * collection. The call runs inside runCatching, which turns non-2xx statuses into NetworkFailure.
 * The client is then closed, and the result is either emitted once or rethrown to the collector.
 */
package fendevik.walletrecharge.data.repository

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import fendevik.walletrecharge.data.remote.dto.request.WalletOtpRequest
import fendevik.walletrecharge.data.remote.dto.response.ResultResponse
import fendevik.walletrecharge.data.remote.dto.response.WalletOtpDto
import fendevik.walletrecharge.data.utils.ApiResult
import fendevik.walletrecharge.data.utils.AppHttpClient
import fendevik.walletrecharge.data.utils.NetworkFailure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WalletOtpRepositoryImp() {
    suspend fun getWalletOtp(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        request: WalletOtpRequest?,
    ) = flow {
        val client = AppHttpClient(baseUrl, headers)
        // Being empty, this map makes the header loop below add nothing; the caller's headers go
        // to AppHttpClient instead.
        val requestHeaders = emptyMap<String, Any?>()

        val result = runCatching {
            val response = client.client.post(client.baseUrl + path) {
                contentType(ContentType.Application.Json)
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // A null request sends EmptyContent, while the JSON content type is still set.
                if (request == null) {
                    setBody(EmptyContent)
                } else {
                    setBody<Any>(request)
                }
            }
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<WalletOtpDto>())
            } else {
                // Throwing here sends non-success statuses, with code and body text, into the same
                // getOrElse as transport errors.
                throw NetworkFailure(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }
        // runCatching has already captured any failure, so this close runs after both success and
        // error.
        client.client.close()

        // ErrorResult is rethrown rather than emitted, so collectors see failures as exceptions,
        // never as an emitted failure value.
        when (result) {
            is ApiResult.SuccessResult -> emit(ApiResult.success(result.data.toDomain()))
            is ApiResult.ErrorResult -> throw result.error
        }
    }

    suspend fun resendWalletOtp(
        baseUrl: String,
        path: String,
        headers: Map<String, String>,
        request: WalletOtpRequest?,
    ): Flow<ApiResult<ResultResponse>> = flow {
        val client = AppHttpClient(baseUrl, headers)
        val requestHeaders = emptyMap<String, Any?>()

        val result = runCatching {
            val response = client.client.post(client.baseUrl + path) {
                contentType(ContentType.Application.Json)
                requestHeaders.forEach { (key, value) -> header(key, value) }
                if (request == null) {
                    setBody(EmptyContent)
                } else {
                    setBody<Any>(request)
                }
            }
            if (response.status.isSuccess()) {
                // This success value is emitted as is below.
                ApiResult.success(response.body<ResultResponse>())
            } else {
                throw NetworkFailure(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }
        client.client.close()

        // Unlike getWalletOtp, which emits the body mapped to its domain model, this emits the whole
        // ResultResponse.
        when (result) {
            is ApiResult.SuccessResult -> emit(result)
            is ApiResult.ErrorResult -> throw result.error
        }
    }
}

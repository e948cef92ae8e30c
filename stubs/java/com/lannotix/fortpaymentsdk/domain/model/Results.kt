// Stand-in for the payment gateway SDK's result types (not served).
package com.lannotix.fortpaymentsdk.domain.model

sealed class Result {
    data class Success(val response: SdkResponse) : Result()
    data class Failure(val throwable: Throwable) : Result()
    object Loading : Result()
}

sealed class StringResult {
    data class Success(val value: String) : StringResult()
    data class Failure(val throwable: Throwable) : StringResult()
    object Loading : StringResult()
}

sealed class ResponseState<out T> {
    data class Success<out T>(val item: T) : ResponseState<T>()
    data class Failure(val response: SdkResponse) : ResponseState<Nothing>()
    object Loading : ResponseState<Nothing>()
}

data class ThreeDsRequest(val sdkToken: String, val responseToken: String)

package fendevik.walletrecharge.data.utils

sealed class ApiResult {
    data class Success<out T : Any>(val data: T) : ApiResult()

    data class Error( val error: Throwable) :
        ApiResult()
    companion object {
        /**
         * Returns the base type, so callers must check for Success to reach data.
         */
        fun <T : Any> success(data: T): ApiResult {
            return Success(data)
        }

        fun failure(error: Throwable): ApiResult {
            return Error(error)
        }
    }
}

package fendevik.walletrecharge.data.utils

sealed class ApiResult<out T : Any> {
    data class SuccessResult<out T : Any>(val data: T) : ApiResult<T>()

    data class ErrorResult( val error: Throwable) :
        ApiResult<Nothing>()
    companion object {
        /**
         * Returns the base type, so callers must check for SuccessResult to reach data.
         */
        fun <T : Any> success(data: T): ApiResult<T> {
            return SuccessResult(data)
        }

        fun failure(error: Throwable): ApiResult<Nothing> {
            return ErrorResult(error)
        }
    }
}

package net.fendevik.core.shareddata.remote

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.util.ErrorMessages
import net.fendevik.core.util.LocaleUtil
import retrofit2.Response

/**
 * A successful response gives its body; any other gives a Failure that holds the HTTP code, the
 * reason phrase and the message read from the error body (the field that networkErrors names, or
 * the first one present).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.toResult(localeUtil: LocaleUtil? = null, networkErrors: NetworkErrors? = null): Outcome<T> {
    if (isSuccessful) return Outcome.Success(body() as T)
    val message = ErrorMessages.toErrorMessage(errorBody()?.string(), localeUtil, networkErrors)
    return Outcome.Failure(ApiErrorResponse(message(), code(), message))
}

fun <T> Response<T>.toDefaultResult(): Outcome<T> = toResult()

/**
 * Anything thrown upstream (a MappingException from a response mapper, a network exception, ...)
 * becomes a Failure with no HTTP code and the message for that kind of exception.
 */
fun <T> Flow<Outcome<T>>.catchMappingErrors(): Flow<Outcome<T>> = catch { throwable ->
    val exception = throwable as? Exception ?: throw throwable
    emit(Outcome.Failure(ApiErrorResponse("", 0, ErrorMessages.getErrorMessage(exception))))
}

@JvmName("catchMappingErrorsOf")
fun <T> catchMappingErrors(flow: Flow<Outcome<T>>): Flow<Outcome<T>> = flow.catchMappingErrors()

/**
 * A DomainException gives its domain errors (those with an error set); any other error is an HTTP
 * one, given as its code and message.
 */
fun BaseErrorResponse.handleResult(
    onDomainError: (Map<DomainError, ApiError>) -> Unit,
    onHttpError: (ApiError.NetWorkError) -> Unit,
) {
    if (this is DomainException) {
        onDomainError(buildMap { createException().errors.forEach { (key, value) -> if (value != null) put(key, value) } })
    } else {
        onHttpError(ApiError.NetWorkError(statusCode, message ?: ""))
    }
}

@JvmName("handleResultOf")
fun handleResult(
    error: BaseErrorResponse,
    onDomainError: (Map<DomainError, ApiError>) -> Unit,
    onHttpError: (ApiError.NetWorkError) -> Unit,
) = error.handleResult(onDomainError, onHttpError)

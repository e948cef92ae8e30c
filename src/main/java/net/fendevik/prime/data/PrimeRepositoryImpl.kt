/*
 * Wraps each PrimeApi call for subscriptions, prime details, renewal and invoices in a uniform
 * Resource result. A successful HTTP response becomes Resource.Success with its body, and a
 * non-success status becomes Resource.Failure carrying the status message and code. Any thrown
 * exception becomes a Failure with code 400. Each call passes the request's token prefixed with
 * "Bearer ". The only state is the injected service, so calls need no particular order.
 */
package net.fendevik.prime.data

import net.fendevik.core.shareddomain.ApiError
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.util.TextUtils
import net.fendevik.prime.domain.PrimeDetails
import net.fendevik.prime.domain.PrimeRepository
import net.fendevik.prime.domain.RenewedSubscription
import net.fendevik.prime.domain.SubscriptionInfo
import net.fendevik.prime.domain.usecases.GetPrimeDetailsUseCase.PrimeDetailsRequest
import net.fendevik.prime.domain.usecases.GetPrimeInvoiceUseCase.PrimeInvoiceRequest
import net.fendevik.prime.domain.usecases.RenewSubscriptionUseCase.RenewSubscriptionRequest
import net.fendevik.prime.domain.usecases.SubscriptionUseCases.CreateMadaSubscriptionRequest
import net.fendevik.prime.domain.usecases.SubscriptionUseCases.CreateSubscriptionRequest
import okhttp3.ResponseBody

class PrimeRepositoryImpl(
    private val mService: PrimeApi
) : PrimeRepository {
    override suspend fun createSubscription(request: CreateSubscriptionRequest): Resource<SubscriptionInfo, AppError> {
        return try {
            val result = mService.createSubscription("Bearer ${request.token}", request)
            if (result.isSuccessful) {
                // A successful response with a null body throws here, so the catch below reports
                // it as the generic 400 failure instead of a Success holding null.
                val response = result.body() ?: throw IllegalStateException()
                Resource.Success(response)
            } else {
                // The error body is not read, so the third ApiError field stays empty; only
                // getPrimeDetails parses it.
                Resource.Failure(ApiError(result.message(), result.code(), ""))
            }
        } catch (e: Exception) {
            // Every exception, including network errors and the null-body case above, ends up as
            // code 400 with "Unknown Error"; the caught exception itself is not used.
            Resource.Failure(ApiError("", 400, "Unknown Error"))
        }
    }

    override suspend fun createSubscriptionMada(requestMada: CreateMadaSubscriptionRequest): Resource<SubscriptionInfo, AppError> {
        return try {
            // Same flow as createSubscription, but with the Mada request type and its own service
            // method.
            val result = mService.createSubscriptionMada("Bearer ${requestMada.token}", requestMada)
            if (result.isSuccessful) {
                val response = result.body() ?: throw IllegalStateException()
                Resource.Success(response)
            } else {
                Resource.Failure(ApiError(result.message(), result.code(), ""))
            }
        } catch (e: Exception) {
            Resource.Failure(ApiError("", 400, "Unknown Error"))
        }
    }

    override suspend fun getPrimeDetails(request: PrimeDetailsRequest): Resource<PrimeDetails, AppError> {
        return try {
            val response = mService.getPrimeDetails("Bearer ${request.token}", request.id)
            if (response.isSuccessful) {
                // A null body makes !! throw, and the catch below turns that into the 400 failure
                // with empty text fields.
                Resource.Success(response.body()!!)
            } else {
                // The error body is read as text and passed to TextUtils.parseErrorMessage to fill
                // the third ApiError field; errorMsg is null when there is no error body.
                val errorMsg = response.errorBody()?.string()
                val message = response.message()
                val code = response.code()
                Resource.Failure(ApiError(message, code, TextUtils.parseErrorMessage(errorMsg)))
            }
        } catch (_: Exception) {
            // Unlike the other methods, the third field is left empty here rather than set to
            // "Unknown Error".
            Resource.Failure(ApiError("", 400, ""))
        }
    }

    override suspend fun renewSubscription(request: RenewSubscriptionRequest): Resource<RenewedSubscription, AppError> {
        return try {
            // Only the autoRenew flag is sent with the token, not the whole request object.
            val result = mService.renewSubscription("Bearer ${request.token}", request.autoRenew)
            if (result.isSuccessful) {
                val response = result.body() ?: throw IllegalStateException()
                Resource.Success(response)
            } else {
                Resource.Failure(ApiError(result.message(), result.code(), ""))
            }
        } catch (e: Exception) {
            Resource.Failure(ApiError("", 400, "Unknown Error"))
        }
    }

    override suspend fun getPrimeInvoice(request: PrimeInvoiceRequest): Resource<ResponseBody, AppError> {
        return try {
            // On success the raw ResponseBody is returned unparsed, so the caller reads the
            // invoice content from it.
            val result = mService.getPrimeInvoice("Bearer ${request.token}", request.id)
            if (result.isSuccessful) {
                val response = result.body() ?: throw IllegalStateException()
                Resource.Success(response)
            } else {
                Resource.Failure(ApiError(result.message(), result.code(), ""))
            }
        } catch (e: Exception) {
            Resource.Failure(ApiError("", 400, "Unknown Error"))
        }
    }
}

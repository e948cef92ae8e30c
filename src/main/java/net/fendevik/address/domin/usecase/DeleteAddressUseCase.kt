/*
 * Deletes a saved delivery address through a callback-style endpoint and reports the result as a
 * cold flow of Outcome values. Collecting the flow emits Outcome.Empty first, then makes the
 * request and emits exactly one Success or Failure. The body comes wrapped in a callback name and
 * parentheses. The text inside is parsed by Gson as a String. Failures from parsing or from the
 * response become Outcome.Failure.
 */
package net.fendevik.address.domin.usecase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.ErrorMessages
import net.fendevik.core.util.JsonValidator
import java.util.Date

class DeleteAddressUseCase(
    private val api: OrderRatingApi,
    private val jsonValidator: JsonValidator
) {
    /**
     * Nothing is sent until the flow is collected, and each collection sends a new delete request.
     * An exception thrown by the API call itself is outside the try below, so it reaches the
     * collector instead of becoming a Failure.
     */
    suspend operator fun invoke(addressId: String): Flow<Outcome<String>> =
        flow {
            emit(Outcome.Empty)
            // The last argument is the current epoch time in milliseconds as text, so it differs
            // on every call.
            val response = api.deleteDeliveryAddress("jsnCBdelvaddr",addressId,Date().time.toString())
            emit(
                    with(ErrorMessages) {
                        try {
                            if (response.isSuccessful) {
                                val listType = object : TypeToken<String>(){}.type
                                // An empty body makes the !! throw, and the catch below turns that
                                // into a Failure with code 0.
                                val responseString = response.body()!!
                                // Unwrap the callback(...) around the JSON body
                                val filter = responseString.substring(
                                    responseString.indexOf("(") + 1,
                                    responseString.length - 1
                                )
                                // The substring keeps everything after the first "(" and drops
                                // only the final character. For example, jsnCBdelvaddr("ok")
                                // becomes "ok", which Gson reads as ok. If there is no "(",
                                // indexOf gives -1, so the text from index 0 is kept.
                                Outcome.Success(Gson().fromJson(filter, listType))
                            } else {
                                // The error body may be absent, in which case toErrorMessage
                                // receives null.
                                val errorString = response.errorBody()?.string()
                                Outcome.Failure(
                                    ApiErrorResponse(
                                        response.message(),
                                        response.code(),
                                        toErrorMessage(errorString),
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // Covers a missing body, a too-short string in substring and Gson
                            // syntax errors, reporting an empty message and code 0.
                            Outcome.Failure(
                                ApiErrorResponse(
                                    "",
                                    0,
                                    getErrorMessage(e)
                                )
                            )
                        }
                    }
            )
        }
}

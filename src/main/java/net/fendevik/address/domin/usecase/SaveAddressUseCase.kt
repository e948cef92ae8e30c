/*
 * Saves a new delivery address for the current session and reports the outcome as a cold flow.
 * Collecting it emits Outcome.Empty, then takes one of two request paths chosen by a feature flag.
 * One path sends a request object and converts the response with toResult. The other sends
 * query-style fields, including the session's user id and username, and unwraps a callback-style
 * body that Gson parses as a list of strings. In both paths, one final Outcome follows Empty.
 */
package net.fendevik.address.domin.usecase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.data.remote.model.request.AddUserDeliveryAddressRequest
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.ErrorMessages
import net.fendevik.core.util.JsonValidator
import net.fendevik.featureFlags.FeatureFlags
import java.util.Date

class SaveAddressUseCase(
    private val api: AddressApi,
    private val session: SessionV2,
    private val jsonValidator: JsonValidator
) {
    /**
     * Coordinates arrive as strings and are forwarded without parsing or range checks.
     */
    suspend operator fun invoke(
        name: String,
        address: String,
        latitude: String,
        longitude: String
    ): Flow<Outcome<List<String>>> = flow {
        emit(Outcome.Empty)
        // The flag is read on each collection, so the path can differ between collections if the
        // flag changes.
        if(FeatureFlags.isRemoteFeature07) {
            // Arguments are passed in the constructor's positional order, which puts latitude
            // second and address third.
            val params = AddUserDeliveryAddressRequest(name, latitude, address, longitude)
            // The conversion to Outcome is left to toResult, and this branch has no surrounding
            // try, so exceptions here reach the collector.
            emit(api.addDeliveryAddressIos(params).toResult())
        } else {
            // landmark, pin and default are left to the API's defaults.
            val response = api.addAddress(
                cb = "jsnCBdelvaddr",
                userId = session.getUserId(),
                name = name,
                address = address,
                mobile = session.getUsername(),
                lat = latitude,
                lon = longitude,
                id = Date().time.toString()
            )
            // The request above is made before this try, so only response handling and parsing
            // errors become Failure.
            emit(
                    with(ErrorMessages) {
                        try {
                            if (response.isSuccessful) {
                                // Gson parses the unwrapped JSON as a list of strings. For
                                // example, jsnCBdelvaddr(["a","b"]) yields ["a","b"].
                                val listType = object : TypeToken<List<String>>() {}.type
                                val responseString = response.body()!!
                                // Unwrap the callback(...) around the JSON body
                                val filter = responseString.substring(
                                    responseString.indexOf("(") + 1,
                                    responseString.length - 1
                                )
                                // The substring drops exactly the last character, which is
                                // expected to be the closing parenthesis.
                                Outcome.Success(Gson().fromJson(filter, listType))
                            } else {
                                // A null error body is passed through to toErrorMessage as null.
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
                            // Any exception during response handling becomes a Failure with an
                            // empty message and code 0.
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
}

/*
 * Loads the signed-in user's saved delivery addresses as a cold flow of Outcome values. A session
 * without a user gets an immediate empty list and no network call. Otherwise the flow emits
 * Outcome.Empty, requests the list by the session's user id, and emits one Success or Failure. The
 * response is JSON wrapped in a callback name and parentheses. The inner part is parsed by Gson
 * into Address objects.
 */
package net.fendevik.address.domin.usecase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.ErrorMessages
import net.fendevik.core.util.JsonValidator
import java.util.Date

class GetSavedAddressesUseCase(
    private val api: AddressApi,
    private val session: SessionV2,
    private val jsonValidator: JsonValidator
) {
    suspend operator fun invoke(): Flow<Outcome<List<Address>>> =
        flow {
            // This check runs before Outcome.Empty, so a signed-out collector sees only
            // Success(emptyList()) and the flow ends.
            if (!session.hasUser()) {
                emit(Outcome.Success(emptyList()))
                return@flow
            }
            emit(Outcome.Empty)
            // The timestamp argument is regenerated on every collection.
            val response = api.getUserDeliveryAddress("jsnCBdelAddresscnt",session.getUserId(),Date().time.toString())
            emit(
                    with(ErrorMessages) {
                        try {
                            if (response.isSuccessful) {
                                // The full generic type lets Gson build Address instances rather
                                // than generic maps. Gson does not enforce Kotlin nullability, so
                                // null entries or a literal null payload pass through despite the
                                // List<Address> result type.
                                val listType = object : TypeToken<List<Address?>?>(){}.type
                                val responseString = response.body()!!
                                // Unwrap the callback(...) around the JSON body
                                val filter = responseString.substring(
                                    responseString.indexOf("(") + 1,
                                    responseString.length - 1
                                )
                                // For example, jsnCBdelAddresscnt([{...},{...}]) is cut to the
                                // bracketed array, and Gson returns a two-element list.
                                Outcome.Success(Gson().fromJson(filter, listType))
                            } else {
                                // An absent error body passes null to toErrorMessage.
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
                            // A missing body, bad wrapping or malformed JSON all end here with an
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

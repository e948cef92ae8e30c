/*
 * Fetches the session user's orders as a flow. The flow first emits Empty, then emits either a
 * Success with the mapped HistoryOrder list or a Failure. A successful body is unwrapped from its
 * padding and parsed with Gson through AllOrdersTypeToken. Exceptions thrown while reading the
 * response become a Failure with code 0.
 */
package net.fendevik.order.domain.usecase

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.ErrorMessages
import net.fendevik.core.util.JsonValidator
import net.fendevik.order.data.model.AllOrders
import net.fendevik.order.domain.model.HistoryOrder

class GetAllOrdersUseCase(
    private val apiV2ServiceApi: AuthApiService,
    private val session: SessionV2,
    private val jsonValidator: JsonValidator,
) {
    suspend operator fun invoke(): Flow<Outcome<List<HistoryOrder>>> =
        flow<Outcome<List<HistoryOrder>>> {
            // Empty is emitted before the request, so collectors get a value while the request
            // runs.
            emit(Outcome.Empty)

            val response = apiV2ServiceApi.getAllOrders(userId = session.getUserId())

            val result: Outcome<AllOrders> = try {
                if (response.isSuccessful) {
                    val type = AllOrdersTypeToken().type
                    // A null body throws here and is caught below as a Failure.
                    val body = response.body()!!
                    // The body arrives wrapped as callback(...); keep only the JSON inside the parentheses
                    val json = body.substring(body.indexOf("(") + 1, body.length - 1)
                    Outcome.Success(Gson().fromJson<AllOrders>(json, type))
                } else {
                    val errorBody = response.errorBody()?.string()
                    Outcome.Failure(
                        ApiErrorResponse(
                            response.message(),
                            response.code(),
                            ErrorMessages.toErrorMessage(errorBody)
                        )
                    )
                }
            } catch (e: Exception) {
                // There is no HTTP status here, so the code is 0.
                Outcome.Failure(ApiErrorResponse("", 0, ErrorMessages.getErrorMessage(e)))
            }
            val transformedResult: Outcome<List<HistoryOrder>> = when (result) {
                is Outcome.Success -> {
                    // A null history list becomes empty, and entries that map to null are dropped.
                    val orders = result.data.historyOrders?.map { it.toDomainModel() }?.filterNotNull().orEmpty()
                    Outcome.Success(orders)
                }
                is Outcome.Failure -> result
                is Outcome.Empty -> result
            }

            emit(transformedResult)

        }.catchMappingErrors()
}

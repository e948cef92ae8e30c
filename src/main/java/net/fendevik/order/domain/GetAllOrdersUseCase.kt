/*
 * Loads orders as a cold flow that emits Loading first and then one final Resource. A feature
 * flag, read on each collection, chooses the source. The V3 API response is converted through
 * toResource. The V2 API is called with the session token, and its text body is sliced and parsed
 * by hand with Gson. Both paths turn each raw item into an Order through its order property, drop
 * items where that is null, and pass errors on unchanged, and withErrorHandling wraps the whole
 * flow.
 */
package net.fendevik.order.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.ApiV2ServiceApi
import net.fendevik.core.shareddata.remote.ApiV3ServiceApi
import net.fendevik.core.shareddata.remote.toResource
import net.fendevik.core.shareddata.remote.withErrorHandling
import net.fendevik.core.shareddomain.ApiError
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.ErrorMapper
import net.fendevik.core.util.JsonValidator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.order.data.model.OrderItemV2
import net.fendevik.order.data.model.OrderItemV3
import net.fendevik.order.data.model.OrdersResponseV2
import net.fendevik.order.domain.model.Order

class GetAllOrdersUseCase(
    private val apiV2ServiceApi: ApiV2ServiceApi,
    private val session: SessionV2,
    private val jsonValidator: JsonValidator,
    private val apiV3ServiceApi: ApiV3ServiceApi
) {
    /**
     * Each collection of the returned flow sends the request again, because nothing is cached
     * between collections.
     */
    suspend operator fun invoke(): Flow<Resource<List<Order>, AppError>> =
        flow {
            emit(Resource.Loading)

            val result = when {
                // The flag is read when the flow is collected, not when the use case is built, so
                // a flag change applies from the next collection.
                FeatureFlags.isOrdersV3Enabled -> {
                    when (val resource = apiV3ServiceApi.fetchOrders().toResource()) {
                        is Resource.Success -> Resource.Success(
                            resource.data.mapNotNull(OrderItemV3::order)
                        )
                        is Resource.Error -> resource
                        is Resource.Loading -> resource
                    }
                }

                else -> {
                    val response = apiV2ServiceApi.getOrders(
                        authorization = session.token
                    )
                    // Any exception in this block becomes an ApiError with an empty message and
                    // code 0. This covers a null body hitting the !! operator, slice bounds that
                    // do not fit, and JSON that Gson rejects.
                    val parsed: Resource<OrdersResponseV2, AppError> = try {
                        if (response.isSuccessful) {
                            val type = object : TypeToken<OrdersResponseV2>() {}.type
                            val body = response.body()!!
                            // The body is wrapped in a callback call; strip it before parsing the JSON.
                            val json = body.substring(body.indexOf("(") + 1, body.length - 1)
                            Resource.Success(Gson().fromJson<OrdersResponseV2>(json, type))
                        } else {
                            // The error body is read as text only on failure, and a missing body
                            // passes null to ErrorMapper.
                            val errorBody = response.errorBody()?.string()
                            Resource.Error(
                                ApiError(
                                    response.message(),
                                    response.code(),
                                    ErrorMapper.mapErrorBody(errorBody)
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Resource.Error(ApiError("", 0, ErrorMapper.mapException(e)))
                    }
                    when (parsed) {
                        is Resource.Success -> Resource.Success(
                            parsed.data.orders?.mapNotNull(OrderItemV2::order) ?: emptyList()
                        )
                        is Resource.Error -> parsed
                        is Resource.Loading -> parsed
                    }
                }
            }

            emit(result)
        }.withErrorHandling()
}

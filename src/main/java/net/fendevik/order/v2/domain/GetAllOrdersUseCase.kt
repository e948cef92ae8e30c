package net.fendevik.order.v2.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.ApiV2ServiceApi
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.DomainError
import net.fendevik.core.shareddomain.Result
import net.fendevik.core.shareddomain.model.Session
import net.fendevik.core.util.ExceptionMapper
import net.fendevik.core.util.JsonValidator
import net.fendevik.order.v2.data.model.OrdersResponse

class GetAllOrdersUseCase(
    private val apiV2ServiceApi: ApiV2ServiceApi,
    private val session: Session,
    private val jsonValidator: JsonValidator
) {

    /**
     * Emits Loading first so collectors can show the shimmer before the network call returns, then
     * exactly one Success or Failure.
     */
    suspend operator fun invoke() = flow<Result<OrdersResponse, DomainError>> {
        emit(Result.Loading)
        // TypeToken keeps the generic type information that Gson needs to parse into
        // OrdersResponse.
        val listType = object : TypeToken<OrdersResponse>() {}.type
        val result = try {
            val response = apiV2ServiceApi.getOrders("jsnCBmyord", session.token)
            // The body is wrapped in a callback, e.g. callback({...})
            val jsonWrapper = response.body()!! as String
            // For callback({"orders":[]}) the start is indexOf("(") + 1 = 9 and the end drops the
            // final ")", leaving {"orders":[]}.
            val json = jsonWrapper.substring(
                startIndex = jsonWrapper.indexOf("(") + 1,
                endIndex = jsonWrapper.length - 1,
            )
            val test = Gson().fromJson<OrdersResponse>(
                json,
                listType
            )
            Result.Success(test)
        } catch (e: Exception) {
            // Any exception, including a failed request or a null or non-string body, becomes a
            // Failure with an empty message and code 0, so the flow never throws.
            Result.Failure(AppError("", 0, ExceptionMapper.map(e)))
        }
        emit(result)
    }
}

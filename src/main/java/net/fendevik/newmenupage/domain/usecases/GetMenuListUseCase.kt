/*
 * Fetches a restaurant branch's menu from the API and reports it as a flow of Outcome values. A
 * successful body is mapped to the domain MenuItemsResponse.
 */
package net.fendevik.newmenupage.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.newmenupage.domain.model.MenuItemsResponse

class GetMenuListUseCase(
    private val apiService: MainApi
) {
    suspend fun fetchMenuList(
        restaurantId: String,
        branchId: String
    ): Flow<Outcome<MenuItemsResponse>> {
        return flow {
            // Empty is emitted before the request starts, so every collector receives it first.
            emit(Outcome.Empty)
            val result = apiService.getRestaurantMenu(restaurantId, branchId).toResult()

            // Only Success is transformed; if toMenuItemsResponse throws MappingException, the
            // exception leaves the flow builder and reaches the catchMappingErrors operator.
            emit(
                when (result) {
                    is Outcome.Success -> Outcome.Success(result.data.toMenuItemsResponse())
                    is Outcome.Failure -> result
                    is Outcome.Empty -> result
                }
            )
        }.catchMappingErrors()
    }
}

package net.fendevik.addtocart.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.addtocart.domain.entities.MenuItemDetailsRequest
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

/**
 * Use case to fetch the details of a specific menu item.
 *
 * @property apiService The API service used to retrieve menu item details.
 * @property session The session object containing user session data.
 */
class MenuItemDetailsUseCase(
    private val apiService: MenuApi, private val session: SessionV2
) {
    /**
     * Executes the use case to get the details of a menu item based on the provided request.
     *
     * @param request A [MenuItemDetailsRequest] object containing the item details for the request.
     * @return A [Flow] emitting the [Outcome] of the API call containing [MenuItemDetailsV2] data.
     */
    suspend operator fun invoke(request: MenuItemDetailsRequest): Flow<Outcome<MenuItemDetailsV2>> {
        // The flow is cold, so each collect sends the request again.
        return flow {
            with(request) {
                // Empty goes out first so collectors can show loading before the network call
                // returns.
                emit(Outcome.Empty)
                // An empty userId is sent as "0".
                val response = apiService.getMenusDetails(
                    language = language,
                    itemId = itemId,
                    restaurantId = restaurantId,
                    menuClass = menuClass,
                    branchId = branchId,
                    combo = isCombo,
                    userId = userId.ifEmpty { "0" },
                    version = version
                )
                // A failure thrown by getMenusDetails is not caught here and ends the flow.
                emit(response.toResult())
            }
        }
    }
}

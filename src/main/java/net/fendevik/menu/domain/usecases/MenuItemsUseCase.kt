/*
 * Loads a restaurant's menu as a flow, trying the current menu endpoint first and the old one as a
 * fallback. It emits Outcome.Empty, then the mapped MenuItemResponse, Failure or Empty. If the
 * first request throws, it emits Empty again, followed by the fallback's Success or Failure.
 */
package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.ErrorMessages
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.menu.domain.model.MenuItemResponse

class MenuItemsUseCase(private val apiService: MenuApi) {

    suspend operator fun invoke(request: MenuItemRequest): Flow<Outcome<MenuItemResponse>> =
        flow {
            emit(Outcome.Empty)
            val result = try {
                val response = apiService.getMenuItems(
                    restaurantId = request.restaurantId,
                    menuClass = request.menuClass,
                    branchId = request.branchId
                )

                // A Failure returned by the first endpoint is passed on as is; only a thrown
                // exception leads to the fallback.
                when (val outcome = response.toResult()) {
                    is Outcome.Success -> Outcome.Success(outcome.data.toMenuItemResponse())
                    is Outcome.Failure -> outcome
                    is Outcome.Empty -> outcome
                }

            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled collector stops instead of starting
                // the fallback request.
                if (e is CancellationException) throw e
                // Any failure above falls back to the old menu endpoint
                emit(Outcome.Empty)
                val response = apiService.getOldMenuItems(
                    restaurantId = request.restaurantId,
                    menuClass = request.menuClass,
                    branchId = request.branchId
                )

                if (response.isSuccessful) {
                    // A successful response with no body throws here, as do errors from the
                    // fallback call itself, and neither is caught.
                    val json = response.body()!!
                    val menuItems = json.mapNotNull { menuItemDTO -> menuItemDTO.toMenuItem() }
                    // DTOs that map to null are dropped; the first constructor argument is left
                    // empty.
                    emit(Outcome.Success(MenuItemResponse("", menuItems.toMutableList())))
                } else {
                    val message = response.errorBody()
                    emit(
                        Outcome.Failure(
                            ApiErrorResponse(
                                response.message(),
                                response.code(),
                                ErrorMessages.toErrorMessage(message?.string())
                            )
                        ))
                }
                // Ends the flow so the emit of result below is never reached after the fallback.
                return@flow
            }
            // Emit the mapped domain response
            emit(result)
        }
}

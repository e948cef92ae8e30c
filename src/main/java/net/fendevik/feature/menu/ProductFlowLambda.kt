package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class ProductFlowLambda(
    private val holder: MenuItemViewModel,
    private val restaurantId: String,
    private val branchId: String,
    private val productId: String,
    private val sourceName: String,
) {
    // Loads the product details on the repository's dispatcher and hands them to the view model.
    suspend operator fun invoke() {
        // MenuItemDetailsFlow runs on the repository's dispatcher; ClearErrorAction runs before it,
        // and catchError and the collector apply to the whole chain.
        flow {
            MenuItemDetailsFlow(
                holder.menuItemDetailsRepository,
                restaurantId,
                branchId,
                productId,
            )
        }.flowOn(
            holder.menuItemDetailsRepository.ioDispatcher,
        ).onStart {
            ClearErrorAction(holder)()
        }.catchError {
            SetErrorAction(holder)(it)
        }.collect(
            MenuProductCollector(holder, sourceName),
        )
    }
}

package net.fendevik.feature.menu

import kotlinx.coroutines.flow.f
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
        // The chain is built inside out: MenuItemDetailsFlow is wrapped first, then the
        // dispatcher, then ClearErrorAction, and catchError and the collector apply to the whole
        // chain.
        f.W(
            f.N(
                f.K(
                    MenuItemDetailsFlow(
                        holder.menuItemDetailsRepository,
                        restaurantId,
                        branchId,
                        productId,
                    ),
                ),
                holder.menuItemDetailsRepository.ioDispatcher,
            ),
            ClearErrorAction(holder),
        ).catchError(
            SetErrorAction(holder),
        ).collect(
            MenuProductCollector(holder, sourceName),
        )
    }
}

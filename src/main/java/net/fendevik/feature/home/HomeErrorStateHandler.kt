/*
 * Records a load failure in the home state for one vertical tab type. For restaurants or
 * groceries, the matching paging list is emptied and the error is stored; shops leave the state
 * unchanged.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

internal class HomeErrorStateHandler(
    private val stateHolder: HomeStateHolder2,
    private val verticalTabType: VerticalTabType
) {
    /**
     * The collector argument is never read; only the tab type chosen at construction decides what
     * changes.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        when (verticalTabType) {
            VerticalTabType.RESTAURANTS -> {
                stateHolder.updateRestaurants(PagingData.empty())
                stateHolder.updateState { it.copy(error = error) }
            }

            VerticalTabType.GROCERY -> {
                stateHolder.updateGroceries(PagingData.empty())
                stateHolder.updateState { it.copy(error = error) }
            }

            VerticalTabType.SHOPS -> Unit
        }
    }
}

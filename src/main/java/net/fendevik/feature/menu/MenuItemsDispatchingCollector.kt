package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class MenuItemsDispatchingCollector(
    private val downstream: FlowCollector<Any?>,
    private val menuRepository: MenuViewModel2,
    private val presentationMapper: UiRestaurant,
) : FlowCollector<List<*>> {

    /**
     * Mapping runs on ioDispatcher, but the result is emitted after withContext returns, so
     * downstream receives it in the collector's own context.
     */
    override suspend fun emit(value: List<*>) {
        val result = withContext(menuRepository.ioDispatcher) {
            CartTotalsCalculator(
                data = value,
                menuRepository = menuRepository,
                presentationMapper = presentationMapper,
            ).invoke()
        }
        downstream.emit(result)
    }
}

/*
 * Runs the home tabs load once: a flow whose body calls homeTabsFlow with the vertical tabs
 * repository is collected into VerticalTabsCollector, and any error goes to ErrorStateLambda.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

internal class CollectHomeFlowSuspend(private val homeViewModelParams: HomeViewModelParams) {
    suspend operator fun invoke() {
        flow { homeTabsFlow(homeViewModelParams.verticalHomeTabsRepository) }
            .flowOn(homeViewModelParams.verticalHomeTabsRepository.ioDispatcher)
            .catchError { ErrorStateLambda(homeViewModelParams)(this, it) }
            .collect(VerticalTabsCollector(homeViewModelParams))
    }
}

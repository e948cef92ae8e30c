/*
 * Runs one menu load for a page range. State is reset first, StoreMenuListMapper emits on the
 * repository's IO dispatcher, and errors go to ErrorStateReducer. Each result reaches
 * MenuStateCollector2 through SelectedItemCollector.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class MenuLoadCoroutine(
    private val viewModel: StoreMenuViewModel,
    private val startPage: Int,
    private val endPage: Int,
) {

    suspend operator fun invoke() {
        val repository = viewModel.menuRepository
        // flowOn moves only the mapper block, so onStart and collection stay in the caller's
        // context.
        val storeFlow =
            flow { StoreMenuListMapper(repository, startPage, endPage)(this) }
                .flowOn(repository.ioDispatcher)
                .onStart { MenuStateResetAction(viewModel).invoke() }
                .catchError { ErrorStateReducer(viewModel)(this, it) }
        val downstreamCollector = SelectedItemCollector(MenuStateCollector2(viewModel), viewModel)
        storeFlow.collect(downstreamCollector)
    }
}

/*
 * Fetches attribute groups of the requested type and turns the result into home screen state. The
 * source call runs on the repository's IO dispatcher, while transform and collect run in the
 * caller's context. Loading and error results only toggle the shimmer, and success passes the
 * attributes on. Thrown errors go to errorStateUpdateFlow. Non-empty attributes become tabs and a
 * filter state, and anything else shows the empty state.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import net.fendevik.core.common.extensions.catchError

internal class HomeDataCollector(
    private val state: HomeStateHolder,
    private val request: AttributesGroupsType,
) {
    suspend fun collectAttributes() {
        val repository: RemoteAttributesRepository = state.attributesRepository
        val type: Int = request.type
        flow {
            emit(value = repository.remoteAttributesGroupsByTypeSource.getAttributesGroupsByType(type = type))
        }.flowOn(repository.ioDispatcher).transform { result: BaseResult<Attributes?> ->
            state.updateFilterState(filterState = null)
            result.fold(
                onSuccess = { attributes: Attributes? ->
                    emit(value = attributes)
                },
                onError = {
                    state.showLoading(showShimmer = false)
                },
                onLoading = {
                    state.showLoading(showShimmer = true)
                },
            )
        }.catchError { error: Throwable? ->
            state.errorStateUpdateFlow(
                error = error,
            )
        }.collect { attributes: Attributes? ->
            if (attributes != null && attributes.isNotEmpty()) {
                // The filter state is set again from the new data, after the null set for each
                // result above.
                val (tabs: List<ModuleHeadUi>, filterState: FilterState) = attributes.toModuleHeadUiAndFilterState()
                state.updateFilterState(filterState = filterState)
                val selectedState: HomeLocalSelectedState = request.toHomeLocalSelectedState()
                state.updateModuleHeads(
                    moduleHeads = tabs,
                    selectedState = selectedState,
                )
            } else {
                // A null result and an empty one both end up here.
                state.showEmptyState()
            }
        }
    }
}

/*
 * Turns each paged CMS sections result from a flow into home screen state held in the
 * HomeViewModel's _uiState. A success maps items to UI sections through
 * model.cmsSectionDataSource, drops the empty ones and appends them as a new page. An error stores
 * a message with a retry that calls model.getCmsSections() again. Either way isCmsLoading and
 * isRefreshing end false.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.home.domain.model.SectionsResponseItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CmsSectionsCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<PaginationResponse<SectionsResponseItem>>> {

    override suspend fun emit(result: NetworkResult<PaginationResponse<SectionsResponseItem>>) {
        when (result) {

            is NetworkResult.NetworkError -> {
                // Authentication failures leave errorState null and land in authedException. Any
                // other error gets an ErrorInfo whose back and refresh actions both call
                // resetUiState, and the as? cast then sets authedException to null.
                model._uiState.update {
                    model._uiState.value.copy(
                        cmsListState = it.cmsListState.withError(
                            result.error.message.orEmpty()
                        ) { model.getCmsSections() },
                        // Authentication failures are reported through authedException instead of the error view
                        errorState =  if (result.error !is AuthenticationException)
                                ErrorInfo(
                                    message = result.error.message.orEmpty(),
                                    onBackClick = { model.resetUiState() },
                                    onRefresh = { model.resetUiState() }
                                ) else null,
                        isCmsLoading = false,
                        authedException = result.error as? AuthenticationException,
                        networkException = null,
                        isRefreshing = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {

                // canLoadMore comes from this response, so the page appended below decides whether
                // another page can be requested.
                val paginationResponse = result.data
                // Sections without banners, branches and products are not shown
                val sections = paginationResponse.data
                    .map { model.cmsSectionDataSource.toUiSection(it) }
                    .filter { section -> section.banners.isNotEmpty() || section.branches.isNotEmpty() || section.products.isNotEmpty() }

                // isCmsEmpty reads the list before this page is appended, so it is true only when
                // nothing was shown yet and this page kept no sections. For example, a first page
                // of three items that all lack banners, branches and products gives true. The same
                // page after an earlier non-empty page gives false.
                model._uiState.update { currentState ->
                    model._uiState.value.copy(
                        cmsListState = currentState.cmsListState.appendPage(
                            data = sections,
                            canLoadMore = paginationResponse.canLoadMore
                        ),
                        cmsError = null,
                        errorState = null,
                        isCmsLoading = false,
                        authedException = null,
                        networkException = null,
                        isCmsEmpty = currentState.cmsListState.data.isEmpty() && sections.isEmpty(),
                        isRefreshing = false
                    )
                }
            }
        }
    }

}

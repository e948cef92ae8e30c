/*
 * Handles the grouped-industries result that SearchViewModel collects while loading suggestions,
 * turning it into category items in the shared state; an error changes nothing.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.industries.domain.model.GroupedIndustriesItem
import com.zenrara.search.presentation.data.CategoryMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CategoriesCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {}
            is NetworkResult.NetworkSuccess<*> -> {
                val industries = value.data as List<GroupedIndustriesItem>
                viewModel.stateFlow.update {
                    // isPrime follows only whether any grouped industries came back, so an empty
                    // success list gives no categories and sets isPrime to false.
                    it.copy(
                        categories = CategoryMapper().toCategoryItems(industries),
                        isPrime = industries.isNotEmpty()
                    )
                }
            }
        }
    }
}

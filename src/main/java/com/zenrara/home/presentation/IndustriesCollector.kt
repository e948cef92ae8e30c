/*
 * Turns industry-list results into home UI state: only a successful result changes anything,
 * replacing the industry items and flagging company info as available when the list is non-empty;
 * errors and any other result are ignored.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class IndustriesCollector(
    private val model: HomeViewModel,
) : FlowCollector<NetworkResult<List<IndustryEntity>>> {

    override suspend fun emit(value: NetworkResult<List<IndustryEntity>>) {
        updateIndustries(value)
    }

    private suspend fun updateIndustries(result: NetworkResult<List<IndustryEntity>>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                // Builds from the current state `it`, so every field other than these two keeps
                // its value.
                model.accessUiState().update {
                    it.copy(
                        industries = model.accessContentState().toIndustryItems(result.data),
                        isCompanyInfoAvailable = result.data.isNotEmpty()
                    )
                }
            }

            else -> Unit
        }
    }
}

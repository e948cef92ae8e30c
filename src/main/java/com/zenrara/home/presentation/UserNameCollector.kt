/*
 * Shows the user's first name from a profile result; errors leave the state unchanged.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.domain.model.ProfileDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UserNameCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<ProfileDetails>> {

    override suspend fun emit(value: NetworkResult<ProfileDetails>) {
        updateUserName(value)
    }

    private suspend fun updateUserName(result: NetworkResult<ProfileDetails>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // Failures leave the state unchanged.
            }

            is NetworkResult.NetworkSuccess -> {
                model.accessUiState().update {
                    // substringBefore returns the whole string when no space exists, so "First
                    // Last" gives "First" and "Single" stays "Single"; a leading space gives a
                    // blank first part, so the full name is used as it is.
                    model.accessUiState().value.copy(
                        userName = result.data.fullName.substringBefore(" ")
                            .takeIf { firstName -> firstName.isNotBlank() } ?: result.data.fullName
                    )
                }
            }
        }
    }
}

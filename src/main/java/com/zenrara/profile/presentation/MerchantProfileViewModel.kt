/*
 * Loads the merchant profile into a single state flow that the UI observes. On construction, the
 * Initial event calls getMerchantProfile, which sets the loading flag and collects the
 * repository's profile flow. A successful result is mapped into display data and then starts a
 * second collection for the store logo, which changes only the profileImage of the data already
 * stored. A failure clears the data and stores either an authentication error or a general error,
 * and every callback of those errors resets both error fields through clearErrors.
 */
package com.zenrara.profile.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.profile.presentation.data.MerchantProfileMapper
import com.zenrara.profile.presentation.data.MerchantProfileState
import com.zenrara.profile.presentation.data.ProfileUiState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MerchantProfileViewModel : BaseViewModel() {
    /**
     * The repository is created on first use, which happens during the init call to
     * getMerchantProfile.
     */
    private val repository by lazy { ProfileRepositoryImpl() }
    private val eventMapper = MerchantProfileMapper()

    private val _state = MutableStateFlow(MerchantProfileState())
    /**
     * Observers read _state through this flow, while every write in this class goes through
     * _state.update.
     */
    val stateFlow = _state.asForwardingFlow()

    // In the initialisation, we want handleEvents from the Initial event itself.
    init {
        handleEvent(ProfileUiState.Initial)
    }

    fun handleEvent(event: ProfileUiState) {
        // Only the Initial event is handled, so a new ProfileUiState subtype needs its own branch
        // here to have any effect.
        when (event) {
            is ProfileUiState.Initial -> {
                getMerchantProfile()
            }
        }
    }

    /**
     * Resets both error fields so the UI stops showing its error prompt, and every error callback
     * below calls it.
     */
    private fun clearErrors() {
        _state.update {
            _state.value.copy(authException = null, error = null)
        }
    }

    private fun getMerchantProfile() {
        // Loading is set before the coroutine starts, so observers see it at once, and each branch
        // that updates the state sets it back to false.
        _state.update { _state.value.copy(isLoading = true) }
        viewModelScope.launch {
            repository.getMerchantProfile().collect {
                when (it) {
                    is NetworkSuccess -> {
                        // A new success replaces the data and clears any earlier errors, for
                        // example after a retry.
                        _state.update { _ ->
                            _state.value.copy(
                                isLoading = false,
                                data = eventMapper.map(it.data),
                                authException = null,
                                error = null
                            )
                        }
                        runCatching {
                            // The logo loads in its own coroutine, so the profile collection keeps
                            // receiving emissions while the logo request is pending.
                            viewModelScope.launch {
                                // The first brand id identifies the merchant whose image is loaded
                                val mId = it.data.brands.firstOrNull()?.toLong() ?: 0L
                                repository.getMerchantStoreLogo(mId).collect { imageUrlState ->
                                    when (imageUrlState) {
                                        is NetworkSuccess -> {
                                            // Only profileImage changes and the current errors are
                                            // carried over, but if data is null at this point it
                                            // stays null and the image is dropped.
                                            _state.update { state ->
                                                _state.value.copy(
                                                    isLoading = false,
                                                    authException = state.authException,
                                                    error = state.error,
                                                    data = state.data?.copy(
                                                        profileImage = imageUrlState.data
                                                    )
                                                )
                                            }
                                        }

                                        is NetworkError -> {
                                            // Do nothing
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkError -> {
                        // Exactly one of authException and error is set, chosen by whether the
                        // failure is an AuthenticationException.
                        _state.update { _ ->
                            _state.value.copy(
                                isLoading = false,
                                data = null,
                                authException = if (it.error is AuthenticationException) {
                                    // Both actions of the new exception only clear the errors, so
                                    // answering the authentication prompt never refetches the
                                    // profile.
                                    AuthenticationException(
                                        message = it.error.message,
                                        positiveAction = { clearErrors() },
                                        negativeAction = { clearErrors() }
                                    )
                                } else {
                                    null
                                },
                                error = if (it.error !is AuthenticationException) {
                                    // A null message becomes an empty string, and retry clears the
                                    // errors before calling getMerchantProfile again, which sets
                                    // isLoading and starts a new collection.
                                    ErrorInfo(
                                        message = it.error.message ?: "",
                                        onRetry = {
                                            clearErrors()
                                            getMerchantProfile()
                                        },
                                        onDismiss = { clearErrors() }
                                    )
                                } else {
                                    null
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

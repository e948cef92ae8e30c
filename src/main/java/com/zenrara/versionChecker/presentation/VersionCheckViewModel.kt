/*
 * Drives a version-check screen through a single state flow, and each event passed to onEvent
 * rewrites that shared state. A check either short-circuits to home for a matching tenant, or it
 * sets loading, builds a request from the session store and collects the repository flow. Failures
 * become an auth-exception or error dialog and still navigate home. Successes choose between an
 * update popup and home. Dialog callbacks clear only the dialog fields.
 */
package com.zenrara.versionChecker.presentation

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.versionChecker.VersionCheckState
import com.zenrara.versionChecker.data.repository.VersionCheckRepositoryImpl
import com.zenrara.versionChecker.domain.model.VersionCheckRequest
import com.zenrara.versionChecker.domain.model.VersionCheckResponse
import com.zenrara.versionChecker.presentation.data.VersionCheckEvent
import com.zenrara.versionChecker.presentation.data.VersionCheckViewState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VersionCheckViewModel : BaseViewModel() {

    private val repository: VersionCheckRepositoryImpl by lazy { VersionCheckRepositoryImpl() }

   private val sessionStore : SessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }

    private val state = MutableStateFlow(VersionCheckViewState())
    val uiState = state.asForwardingFlow()


    private fun checkVersion() {

        // This tenant skips the version check and goes straight home
        if (sessionStore.tenant.contains("FENDEVIK", ignoreCase = true))
        {
            // Every navigation flag is set explicitly, so leftover store or exit flags cannot
            // survive the skip.
            state.update {
                it.copy(
                    showUpdatePopup = false,
                    navigateToHome = true,
                    navigateToStore = false,
                    exitApp = false,
                    isLoading = false
                )
            }
            // Returning here skips the loading state and the request.
            return
        }


        // Loading is raised before the coroutine starts, and both result branches below clear it.
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {

            // appType is 1 only when currentOperator equals "customer" and 2 for any other value,
            // including null. The version prefers the stored name and falls back to
            // VersionCheckState.versionName when that is null.
            val request = VersionCheckRequest(
                appType = if(sessionStore.currentOperator == "customer") 1 else 2,
                osType = VersionCheckState.schemaVersion,
                version = sessionStore.getVersionName() ?: VersionCheckState.versionName,
            )

            repository.checkVersion(request).collect {

                when (it) {
                    is NetworkResult.NetworkError -> {
                        // A failure still navigates home. An AuthenticationException fills
                        // authException and any other error fills error, so exactly one of the two
                        // is set. Every dialog action only calls resetState.
                        state.update { _ ->
                            state.value.copy(
                                showUpdatePopup = false,
                                navigateToHome = true,
                                navigateToStore = false,
                                exitApp = false,
                                showCancelButton = false,
                                authException = if (it.error is AuthenticationException) AuthenticationException(
                                    message = it.error.message,
                                    positiveAction = {
                                        resetState()
                                    },
                                    negativeAction = {
                                        resetState()
                                    }
                                ) else null,
                                error = if (it.error !is AuthenticationException) ErrorInfo(
                                    message = it.error.message ?: "",
                                    onRetry = {
                                        resetState()
                                    },
                                    onDismiss = {
                                        resetState()
                                    }
                                ) else null,
                                isLoading = false
                            )
                        }

                    }

                    is NetworkResult.NetworkSuccess -> {

                        // The repository only emits mapper output as success data, so this cast
                        // matches what it produces.
                        val versionCheckResponse = it.data as VersionCheckResponse

                        // For example, isUpdateFound true with isForcedUpdate true shows the popup
                        // without a cancel button and keeps navigateToHome false. With
                        // isUpdateFound false, the screen goes home with the popup hidden.
                        state.update { _ ->
                            state.value.copy(
                                showUpdatePopup = versionCheckResponse.isUpdateFound,
                                navigateToHome = !versionCheckResponse.isUpdateFound,
                                navigateToStore = false,
                                exitApp = false,
                                showCancelButton = !versionCheckResponse.isForcedUpdate,
                                authException = null,
                                error = null,
                                isLoading = false
                            )
                        }

                    }
                }
            }

        }


    }

    /**
     * Navigation and loading flags are left as the failure branch set them.
     */
    private fun resetState() {
        state.update {
            state.value.copy(
                authException = null,
                error = null
            )
        }
    }

    private fun onCancelClicked() {
        // Setting navigateToHome false first, then true after 100 ms, gives the MutableStateFlow
        // two distinct values. A MutableStateFlow drops equal values, so collectors see a new true
        // even if the flag was already true.
        state.update { state.value.copy(navigateToHome = false, isLoading = true) }
        viewModelScope.launch {
            delay(100)
            state.update { state.value.copy(navigateToHome = true, isLoading = false) }
        }
    }

    /**
     * Same off-then-on pattern as onCancelClicked, applied to navigateToStore.
     */
    private fun onUpdateClicked() {
        state.update { state.value.copy(navigateToStore = false, isLoading = true) }
        viewModelScope.launch {
            delay(100)
            state.update { state.value.copy(navigateToStore = true, isLoading = false) }
        }
    }

    /**
     * ExitApp starts the version check, NavigateToStore runs the update step and NavigateToHome
     * runs the cancel step.
     */
    fun onEvent(event: VersionCheckEvent) {

        when (event) {
            is VersionCheckEvent.ExitApp -> {
                checkVersion()
            }

            is VersionCheckEvent.NavigateToStore -> {
                onUpdateClicked()
            }

            is VersionCheckEvent.NavigateToHome -> {
                onCancelClicked()
            }

        }
    }
}

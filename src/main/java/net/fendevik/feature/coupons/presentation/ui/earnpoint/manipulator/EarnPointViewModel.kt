/*
 * Turns screen events into updates of one shared EarnPointState in a MutableStateFlow, which the
 * screen reads through getState. Loading runs the providers flow on the repository's IO
 * dispatcher, maps results to UI items and sets the loading and error flags. Selecting a provider
 * toggles the stored id and then rebuilds the selected-provider info from the current list.
 * Program selections only go to analytics.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.feature.coupons.CouponsContract
import net.fendevik.feature.coupons.EarnPointProvidersFlow
import net.fendevik.feature.coupons.LoyaltyRepositoryImpl
import net.fendevik.feature.coupons.presentation.mapper.toProviderItems

internal class EarnPointViewModel(
    private val loyaltyRepository: CouponsContract,
    private val analytics: AnalyticsTracker,
) : ViewModel() {


    private val state = MutableStateFlow(EarnPointState())

    fun getState(): StateFlow<EarnPointState> = state

    fun onEvent(event: EarnPointEvents) {
        when (event) {
            is EarnPointEvents.GetProviders -> getProviders(event.providerId)
            is EarnPointEvents.SelectProvider -> {
                // Must run before updateSelectedProviderInfo, which reads the id written here;
                // swapping the order would rebuild the info from the previous selection.
                selectProvider(event.index)
                updateSelectedProviderInfo()
            }

            is EarnPointEvents.ToggleProvidersInfoBox -> toggleProvidersInfoBox()
            is EarnPointEvents.TrackProgramSelected -> trackProgramSelected(event.program)
        }
    }

    private fun getProviders(providerId: String) = viewModelScope.launch {
        (loyaltyRepository as LoyaltyRepositoryImpl).run {
            flow { EarnPointProvidersFlow(this@run, providerId).collect(this) }.flowOn(ioDispatcher)
                .onStart { state.update { it.copy(isLoading = true) } }
                .catchError { error ->
                    state.update { it.copy(error = error.message, isLoading = false) }
                }.map {
                    // Only values reaching this map clear the error and loading flags; a failure
                    // is handled earlier by catchError.
                    it.toProviderItems()
                }.collect { result ->
                    state.update {
                        it.copy(
                            providersList = result,
                            error = null,
                            isLoading = false,
                        )
                    }
                    // Rebuilds the info after new data, so a selection made before the list
                    // arrived gets its name.
                    if (state.value.selectedProviderId != null) updateSelectedProviderInfo()
                }
        }
    }

    private fun trackEvent(key: EventKey, params: Map<String, Any>) {
        analytics.trackEvent(AnalyticsEvent(key, params))
    }

    // EarnPoint click methods
    private fun trackProgramSelected(program: String) {
        trackEvent(EventKey.LOYALTY_PROGRAM_SELECTED, mapOf("Program" to program))
    }

    /**
     * Flips visibility on each call, so two toggles restore the original value.
     */
    private fun toggleProvidersInfoBox() = state.update {
        it.copy(isProvidersInfoBoxVisible = !it.isProvidersInfoBoxVisible)
    }

    private fun selectProvider(index: Int) = state.update {
        it.copy(
            selectedProviderId = if (it.selectedProviderId == index) null else index,
        )
    }

    private fun updateSelectedProviderInfo() {
        // let runs even when the id is null; with no list or no matching provider the name is
        // null.
        val selectedProviderInfo = state.value.selectedProviderId.let {
            state.value.providersList?.find { provider -> provider.providerId == it }?.providerName
        }
        state.update {
            // The provider's name is stored in the membershipNumber field.
            it.copy(
                selectedProviderInfo = SelectedProviderInfo(
                    providerId = state.value.selectedProviderId,
                    membershipNumber = selectedProviderInfo,
                ),
            )
        }
    }
}

/*
 * Loads the user's coupons as soon as it is created and exposes one MyCouponsState stream to the
 * screen. Each emission from the coupons flow is mapped to UI models, written into the state, and
 * then reported to analytics with active and expired counts. Screen actions come in through
 * handleEvent, which retries loading or opens and closes the coupon sheet.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.feature.coupons.CouponsListener
import net.fendevik.feature.coupons.MyCouponsFlow
import net.fendevik.feature.coupons.MyCouponsRepositoryImpl
import net.fendevik.feature.coupons.presentation.data.UiCoupon
import net.fendevik.feature.coupons.presentation.mapper.toCouponsUi

class MyCouponsViewModel(
    private val myCouponsRepository: CouponsListener,
    private val analytics: AnalyticsTracker,
    private val localUserSource: UserSource,
) : ViewModel() {

    /**
     * Only this class writes the state, and every change goes through update, so concurrent
     * writers do not lose fields.
     */
    private val _uiState = MutableStateFlow(MyCouponsState())
    val uiState: StateFlow<MyCouponsState> = _uiState

    init {
        loadMyCoupons()
    }

    /**
     * Initializers and init blocks run in declaration order, so this runs after loadMyCoupons has
     * launched. runBlocking blocks the constructing thread until the user source emits once, and a
     * null user becomes 0.
     */
    private val userId = runBlocking { localUserSource.observeUser().first()?.userId ?: 0L }

    private fun loadMyCoupons() {
        viewModelScope.launch {
            // The coupons flow is built on the concrete repository and runs on its IO dispatcher.
            myCouponsRepository as MyCouponsRepositoryImpl
            // Each value from MyCouponsFlow is re-emitted into this builder, so flowOn can move
            // that upstream work onto ioDispatcher.
            flow { MyCouponsFlow(myCouponsRepository).collect(this) }
                .flowOn(myCouponsRepository.ioDispatcher)
                .onStart {
                    // Runs before the first emission, so the spinner shows during both the first
                    // load and retries.
                    _uiState.update { it.copy(isLoading = true) }
                }.catchError { error ->
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = error,
                            data = null
                        )
                    }
                }.collect { coupons ->
                    val couponsUi = coupons.toCouponsUi()
                    // Every emission replaces the data and both lists and clears any error, but
                    // leaves selectedCoupon as it is.
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = null,
                            data = couponsUi,
                            activeCoupons = couponsUi.activeCoupons,
                            expiredCoupons = couponsUi.expiredCoupons
                        )
                    }

                    // Fires on each emission, not once. The counts are read back from the state
                    // just written, for example 3 active and 1 expired give "3" and "1".
                    trackMyCouponsClicked(
                        availableCount = _uiState.value.activeCoupons.size,
                        expiredCount = _uiState.value.expiredCoupons.size
                    )
                }
        }
    }

    private fun trackMyCouponsClicked(availableCount: Int, expiredCount: Int) {
        // The user id is set again before every event, as a string such as "0" when no user was
        // found.
        analytics.setUserId(userId.toString())
        logEvent(
            EventKey.MY_COUPONS_CLICKED,
            mapOf(
                "available_coupons_count" to availableCount.toString(),
                "expired_coupons_count" to expiredCount.toString()
            )
        )
    }

    private fun logEvent(key: EventKey, map: Map<String, String>) =
        analytics.trackEvent(AnalyticsEvent(name = key, params = map))

    private fun selectCoupon(coupon: UiCoupon) {
        _uiState.update { it.copy(selectedCoupon = coupon) }
    }

    private fun clearSelection() {
        _uiState.update { it.copy(selectedCoupon = null) }
    }

    fun handleEvent(event: MyCouponsAction) {
        when (event) {
            is MyCouponsAction.RetryClicked -> {
                _uiState.update { it.copy(error = null) }
                // The new collection sets isLoading again through onStart, and the error cleared
                // here stays cleared unless the new load fails.
                loadMyCoupons()
            }
            is MyCouponsAction.CouponClicked -> selectCoupon(event.coupon)
            is MyCouponsAction.SheetDismissed -> clearSelection()
        }
    }
}

/*
 * Forwards each Boolean emitted by a collected flow into the view model's primeAlertState value.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector

private class PrimeExpiryCollector(
    private val homeViewModel: HomeViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        homeViewModel.primeAlertState.value = value
    }
}

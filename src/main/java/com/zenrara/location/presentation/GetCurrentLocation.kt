/*
 * Collects the repository's current-location flow into the view model's state through a
 * GetCurrentLocationCollector.
 */
package com.zenrara.location.presentation

internal suspend fun LocationViewModel.getCurrentLocation() {
    LocationViewModel.repositoryOf(this).getCurrentLocation().collect(GetCurrentLocationCollector(this))
}

/*
 * Shows the location permission prompt in a lazy list item and turns its outcome into HomeEvents
 * sent through onEvent.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.home.presentation.data.HomeEvent

internal class PermissionPromptRenderer(
    private val onEvent: (HomeEvent) -> Unit,
) {
    @Composable
    fun renderPermissionPrompt(item: LazyItemScope) {
        GrantLocationPermission(
            onGranted = { sendRequestPermissionEvent(onEvent) },
            onDenied = { sendDismissPermissionEvent(onEvent) }
        )
    }

    /**
     * When permission is granted, this requests the current location with isNearby set to false.
     */
    private fun sendRequestPermissionEvent(onEvent: (HomeEvent) -> Unit) {
        onEvent(
            HomeEvent.GetCurrentLocation(
                isNearby = false
            )
        )
    }

    /**
     * When permission is denied, this sends UserDeniedLocationPermissions and no location request.
     */
    private fun sendDismissPermissionEvent(onEvent: (HomeEvent) -> Unit) {
        onEvent(
            HomeEvent.UserDeniedLocationPermissions
        )
    }
}

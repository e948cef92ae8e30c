/*
 * Renders a lazy-list row that runs the location-permission grant flow and maps its two outcomes
 * to LocationAction values passed to onAction.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.core.ui.common.GrantLocationPermission

class PermissionItem(
    private val onAction: (LocationAction) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        // The arguments are positional, so their order must match GrantLocationPermission's
        // parameters.
        GrantLocationPermission(
            { onAction(LocationAction.GetCurrentLocation) },
            { onAction(LocationAction.UserDeniedLocationPermissions) },
        )
    }
}

package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.core.ui.common.PermissionRequestContent

class PermissionItem(
    private val onAction: (LocationAction) -> Unit,
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun LazyItemScope.invoke() {
        // The arguments are positional, so their order must match PermissionRequestContent's
        // parameters.
        PermissionRequestContent(
            { onAction(LocationAction.GetCurrentLocation) },
            { onAction(LocationAction.UserDeniedLocationPermissions) },
        )
    }
}

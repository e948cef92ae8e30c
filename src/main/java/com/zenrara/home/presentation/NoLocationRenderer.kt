package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.k0
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent

internal class NoLocationRenderer(
    private val onAskForPermission: () -> Unit,
    private val dialogVisible: k0,
) {
    @Composable
    fun renderNoLocation(item: LazyItemScope) {
        // Permission requests go to the caller; choosing to set a location instead makes the
        // permission dialog visible through dialogVisible.
        NoLocationContent(
            askForPermission = onAskForPermission,
            setLocation = { dismissSheet(dialogVisible) }
        )
    }

    private fun dismissSheet(dialogVisible: k0) {
        dialogVisible.setPermissionDialogVisible(true)
    }
}

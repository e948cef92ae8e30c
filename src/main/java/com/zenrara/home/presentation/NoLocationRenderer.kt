package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent

internal class NoLocationRenderer(
    private val onAskForPermission: () -> Unit,
    private val dialogVisible: MutableState<Boolean>,
) {
    @Composable
    fun renderNoLocation(item: LazyItemScope) {
        // Permission requests go to the caller; choosing to set a location instead sets
        // dialogVisible, which the caller watches.
        NoLocationContent(
            askForPermission = onAskForPermission,
            setLocation = { dismissSheet(dialogVisible) }
        )
    }

    private fun dismissSheet(dialogVisible: MutableState<Boolean>) {
        dialogVisible.value = true
    }
}

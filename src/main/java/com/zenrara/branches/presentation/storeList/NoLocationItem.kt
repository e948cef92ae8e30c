package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent

class NoLocationItem(
    private val onAskForPermission: () -> Unit,
    private val flag: MutableState<Boolean>,
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun LazyItemScope.invoke() {
        NoLocationContent(
            onAskForPermission = { onAskForPermission() },
            onSetLocation = { flag.value = true },
        )
    }
}

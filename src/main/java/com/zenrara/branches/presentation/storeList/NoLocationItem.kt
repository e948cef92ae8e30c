/*
 * Renders the no-location content as a lazy-list row, forwarding the set-location choice to a
 * callback and recording a permission request in a caller-owned flag.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent

class NoLocationItem(
    private val onAskForPermission: () -> Unit,
    private val flag: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        NoLocationContent(
            setLocation = { onAskForPermission() },
            askForPermission = { flag.value = true },
        )
    }
}

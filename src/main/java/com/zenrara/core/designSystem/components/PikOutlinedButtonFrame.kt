package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Hands the OutlinedButton row scope on to the button's content.
internal class PikOutlinedButtonFrame(
    private val content: @Composable (RowScope) -> Unit,
) {
    /**
     * Passes its own RowScope receiver on as a plain argument.
     */
    val frame: @Composable RowScope.() -> Unit = {
        content(this)
    }
}

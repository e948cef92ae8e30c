/*
 * Wraps column-scoped content in a full-width, horizontally centred Column whose padding and
 * vertical arrangement are fixed when the object is built, so a caller can set up the layout once
 * and render it later from inside any ColumnScope.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class BottomSheetContent(
    private val modifier: PaddingValues,
    private val verticalArrangement: Arrangement.Vertical,
    private val content: @Composable ColumnScope.() -> Unit,
) {

    /**
     * This is a member extension, so a caller needs both this instance and a ColumnScope in scope,
     * for example through run { invoke() }.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(modifier),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}

/*
 * Holds one stored composable lambda that stacks an 8 dp spacer above a PikSheetDivider in a
 * Column, so the pair can be passed around as one value.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SheetComposables {
    val lambda1 = @Composable {
        Column {
            Spacer(modifier = Modifier.height(8.dp))
            PikSheetDivider()
        }
    }
}

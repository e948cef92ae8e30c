/*
 * Stacks an "Apply" primary button above a close button in a column with 16 dp padding and 8 dp of
 * space between them, centred horizontally.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ApplyButtonsContent {

    @Composable
    fun render() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only this button gets fillMaxWidth; the close button is given no modifier here, so
            // the column's centred alignment places it.
            primaryButton(
                text = "Apply",
                modifier = Modifier
                    .fillMaxWidth()
            ) {}
            closeButton {}
        }
    }
}

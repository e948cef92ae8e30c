/*
 * Draws reservationNewElement with 4 dp padding on every side and no other layout modifier.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerContent {

    @Composable
    fun render() {
        reservationNewElement(modifier = Modifier.padding(4.dp))
    }
}

/*
 * Draws a restaurant cover element with an empty image URL and 4 dp padding on every side; no size
 * modifier is passed.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object EmptyTextSpacerContent {

    @Composable
    fun render() {
        restaurantCoverElement(
            imageUrl = "",
            modifier = Modifier
                .padding(4.dp)
        )
    }
}

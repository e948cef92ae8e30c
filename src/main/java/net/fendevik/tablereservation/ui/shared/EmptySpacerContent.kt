/*
 * Places a restaurant logo element with an empty image URL inside a fixed 40 dp box.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object EmptySpacerContent {

    @Composable
    fun render() {
        restaurantLogoElement(
            imageUrl = "",
            modifier = Modifier
                .size(40.dp)
                .padding(4.dp)
        )
    }
}

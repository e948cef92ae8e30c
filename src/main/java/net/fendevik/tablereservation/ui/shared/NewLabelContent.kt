/*
 * Draws a fixed "New" text in the theme's caption typography, padded 16 dp on the left and right
 * only, so its height comes from the text alone.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object NewLabelContent {

    @Composable
    fun render() {
        Text(
            text = "New",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.caption
        )
    }
}

/*
 * Draws a dialog button label as one Text in the theme's button typography, padded 26 dp on the
 * left and right.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AlertDialogButtonContent(
    private val text: String
) {

    /**
     * Because render extends RowScope, it can only be called from inside a Row's content.
     */
    @Composable
    fun RowScope.render() {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 26.dp),
            style = MaterialTheme.typography.button
        )
    }
}

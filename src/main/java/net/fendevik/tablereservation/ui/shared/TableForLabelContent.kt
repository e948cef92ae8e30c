/*
 * Shows one label-value row that pairs "Table for" with the fixed value "3 Adults".
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable

object TableForLabelContent {

    @Composable
    fun render() {
        labelValueRow(
            labelText = "Table for",
            valueText = "3 Adults"
        )
    }
}

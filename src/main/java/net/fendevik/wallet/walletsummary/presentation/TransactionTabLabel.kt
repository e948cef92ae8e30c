/*
 * Draws the centred 12 sp label for one transaction tab, chosen from labels by the index fixed
 * when the instance is built. drawTabLabel must run in a RowScope, and the index must be within
 * labels or composition throws.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.currentFontFamily

class TransactionTabLabel(
    private val labels: List<String>,
    private val index: Int,
) {
    @Composable
    fun RowScope.drawTabLabel() {
        Text(
            text = labels[index],
            modifier = Modifier.padding(vertical = 2.dp),
            fontSize = 12.sp,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

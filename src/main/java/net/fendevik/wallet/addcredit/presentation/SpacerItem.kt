/*
 * In a Row, a weight-1 spacer takes the leftover width and pushes later children toward the end.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RowScope.SpacerItem() {
    Spacer(modifier = Modifier.weight(1f))
}

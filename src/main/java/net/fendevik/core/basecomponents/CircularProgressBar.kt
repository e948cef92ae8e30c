package net.fendevik.core.basecomponents

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

/**
 * The small red spinner that a list shows in its last row while its next page loads.
 */
@Composable
fun CircularProgressBar() {
    CircularProgressIndicator(
        modifier = Modifier
            .padding(15.dp)
            .size(30.dp),
        color = ThemeColors.red
    )
}

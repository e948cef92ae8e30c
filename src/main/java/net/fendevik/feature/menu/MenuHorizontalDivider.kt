package net.fendevik.feature.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Horizontal divider used in the menu screens: a full-width 5 dp band in the theme's border colour.
 */
@Composable
fun MenuHorizontalDivider() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 5.dp,
        color = EvolvTheme.colors.border.base,
    )
}

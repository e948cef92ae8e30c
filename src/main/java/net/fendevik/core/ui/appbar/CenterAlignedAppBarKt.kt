package net.fendevik.core.ui.appbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.FendevikCenterAlignedAppBarContent
import net.fendevik.core.ui.ThemeResourceIds

@Composable
fun FendevikCenterAlignedAppBar(
    title: String? = null,
    containerColor: Color = EvolvTheme.colors.background.surface.color,
    contentColor: Color = EvolvTheme.colors.content.onSurface.color,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    onNavigationClick: () -> Unit = {},
) {
    // containerColor goes to both the full-width Surface and the bar content, so the area around
    // the bar matches the bar itself.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = containerColor,
    ) {
        FendevikCenterAlignedAppBarContent(
            containerColor = containerColor,
            contentColor = contentColor,
            windowInsets = windowInsets,
            title = title ?: LocalContext.current.getString(ThemeResourceIds.navigationDescription),
            onNavigationClick = onNavigationClick
        )
    }
}

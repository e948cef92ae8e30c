/*
 * Draws a full-width top app bar with a centred title and a back arrow. Colours come from the
 * theme unless the caller passes them. When no title is given, a string resource is looked up
 * through the current context and shown instead. The Surface behind the bar and the bar itself
 * share containerColor, so the background is the same across the whole width.
 */
package net.fendevik.core.ui.appbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.ThemeResourceIds

/**
 * The default colours are read from EvolvTheme when the call composes, so they follow whichever
 * theme is current. windowInsets defaults to the Material top app bar insets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FendevikCenterAlignedAppBar(
    title: String? = null,
    containerColor: Color = EvolvTheme.colors.bg.primary.color,
    contentColor: Color = EvolvTheme.colors.content.primary.color,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    onNavigationClick: () -> Unit = {},
) {
    // Example: a call with no title shows the string for ThemeResourceIds.navigationDescription,
    // while title = "" is not null, so it shows empty text instead of that fallback.
    val barTitle = title ?: LocalContext.current.getString(ThemeResourceIds.navigationDescription)
    // fillMaxWidth stretches the surface across the parent, so its colour spans the full row.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = containerColor,
    ) {
        // The title is centred; the back arrow calls onNavigationClick.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = barTitle,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
            },
            navigationIcon = {
                IconButton(onClick = { onNavigationClick() }) {
                    // The icon is drawn at 48 dp inside the IconButton.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp)
                    )
                }
            },
            windowInsets = windowInsets,
            colors = AppBarDefaults.appBarColors(containerColor = containerColor, contentColor = contentColor),
        )
    }
}

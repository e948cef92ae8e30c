/*
 * Draws the clear icon inside an AnimatedVisibility block; a tap reports an empty string through
 * onIconClick, and the icon holds no state of its own.
 */
package net.fendevik.core.flagvent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DrawableResources

@Composable
private fun AnimatedVisibilityScope.SearchIcon(onIconClick: (String) -> Unit) {
    Icon(
        painter = painterResource(DrawableResources.clearIcon),
        contentDescription = null,
        tint = EvolvTheme.colors.c().g().a(),
        modifier = Modifier
            .size(EvolvTheme.iconSizes.e())
            .clip(EvolvTheme.shapes.e())
            .clickable {
                // The empty string reaches the callback the same way typed text does, which resets
                // the search.
                onIconClick("")
            }
    )
}

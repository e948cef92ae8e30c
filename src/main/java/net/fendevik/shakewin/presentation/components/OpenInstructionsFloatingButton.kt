/*
 * Renders a circular floating action button with an info icon and forwards each tap to the
 * caller's onClick.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeSizes.appBarHeight
import net.fendevik.core.theme.ThemeColors

@Composable
fun OpenInstructionsFloatingButton(onClick: () -> Unit) {
    // Bottom padding of appBarHeight raises the button by that height within its slot, and
    // clip(CircleShape) gives it a round outline.
    FloatingActionButton(
        onClick = { onClick() },
        modifier = Modifier
            .padding(bottom = appBarHeight)
            .clip(CircleShape),
        backgroundColor = ThemeColors.buttonBackground
    ) {
        // The content description lets accessibility services announce what the button does.
        Icon(
            painter = painterResource(id = DrawableIds.infoIcon),
            contentDescription = "Open instructions"
        )
    }
}

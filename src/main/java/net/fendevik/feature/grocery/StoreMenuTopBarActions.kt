/*
 * Draws a row of up to two small icon buttons for a store menu top bar, back first and then
 * search. Each button appears only when its callback is non-null, so passing null hides it.
 * useAlternateBackIcon picks which of two back drawables is shown.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties

/**
 * Being declared on AnimatedVisibilityScope, it can only be called inside animated-visibility
 * content, though the body uses nothing from that scope.
 */
@Composable
fun AnimatedVisibilityScope.StoreMenuTopBarActions(
    onBackClick: (() -> Unit)?,
    onSearchClick: (() -> Unit)?,
    useAlternateBackIcon: Boolean
) {
    Row {
        if (onBackClick != null) {
            IconButton(
                icon = painterResource(
                    if (useAlternateBackIcon) TopBarIcons.backIconAlternate else TopBarIcons.backIcon
                ),
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small,
                onClick = { onBackClick() }
            )
        }
        
        if (onSearchClick != null) {
            IconButton(
                icon = painterResource(TopBarIcons.searchIcon),
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small,
                onClick = { onSearchClick() }
            )
        }
    }
}

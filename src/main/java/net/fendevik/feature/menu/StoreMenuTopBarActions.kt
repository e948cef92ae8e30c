/*
 * Draws the favorite and share icon buttons for a store menu top bar, right-aligned in one row. A
 * button appears only when its click handler is non-null, so a caller hides it by passing null.
 * isFavorite chooses between the filled and unfilled favorite icon.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties

class StoreMenuTopBarActions(
    val onFavoriteClick: (() -> Unit)?,
    val onShareClick: (() -> Unit)?,
    private val isFavorite: Boolean,
) {
    /**
     * Declared as an AnimatedVisibilityScope extension, so it can only be called from inside such
     * a scope.
     */
    @Composable
    fun AnimatedVisibilityScope.renderActions() {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Favorite is placed before share, so when both show, share sits at the far end.
            renderFavoriteButton()
            renderShareButton()
        }
    }

    @Composable
    private fun renderFavoriteButton() {
        if (onFavoriteClick != null) {
            // A true isFavorite shows ic_fav and false shows ic_un_fav. The flag is fixed per
            // instance, so the icon changes only when a new instance with a different flag is
            // composed.
            IconButton(
                icon = painterResource(id = if (isFavorite) R.drawable.ic_fav else R.drawable.ic_un_fav),
                onClick = onFavoriteClick,
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small,
                enabled = true,
            )
        }
    }

    @Composable
    private fun renderShareButton() {
        if (onShareClick != null) {
            IconButton(
                icon = painterResource(id = R.drawable.ic_store_share),
                onClick = onShareClick,
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small,
                enabled = true,
            )
        }
    }
}

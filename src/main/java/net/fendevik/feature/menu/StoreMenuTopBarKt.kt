/*
 * Draws a store menu top bar as one row: an optional back button, then either a one-line title
 * with an optional prime badge or an empty spacer, then a trailing group with an optional menu
 * button and the favorite and share actions. The back and menu buttons appear only when their
 * callbacks are non-null. The actions show only while title is null, and AnimatedVisibility
 * animates them in and out. Passing a title therefore replaces the actions with the heading.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.R as EvolvR
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

/**
 * The caller's modifier comes first in the chain, so background and padding are applied on top of
 * it. The padding covers start, end and bottom only, with no top padding.
 */
@Composable
fun StoreMenuTopBar(
    onBackClick: (() -> Unit)? = null,
    onFavoriteClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onIconClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier.fillMaxWidth(),
    backgroundColor: Color = Color.Transparent,
    isFavorite: Boolean = false,
    title: String? = null,
    isPrime: Boolean = false
) {
    val spacing = EvolvTheme.spacing
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = spacing.medium,
                end = spacing.medium,
                bottom = spacing.medium
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        onBackClick?.let {
            StoreBackButton(onClick = it)
        }
        // The title row and the spacer in the else branch both take weight 1f, so the trailing
        // group stays pushed to the end whether or not there is a title.
        if (title != null) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = spacing.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Limiting the title to one ellipsized line keeps a long title from squeezing out
                // the badge and trailing buttons.
                Text(
                    text = title,
                    color = EvolvTheme.colors.content.primary.color,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EvolvTheme.typography.heading.small
                )
                // The prime badge is inside the title branch, so isPrime has no effect when title
                // is null.
                if (isPrime) {
                    FendevikImage(
                        modifier = Modifier
                            .padding(start = spacing.small)
                            .size(EvolvTheme.iconSizes.small),
                        resId = R.drawable.ic_prime
                    )
                }
            }
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            onIconClick?.let {
                IconButton(
                    icon = painterResource(EvolvR.drawable.ic_menu),
                    onClick = it,
                    style = IconButtonProperties.Style.OnMaterial,
                    size = IconButtonProperties.Size.Small,
                    enabled = true
                )
            }

            // Actions
            AnimatedVisibility(visible = title == null) {
                // renderActions runs with a new StoreMenuTopBarActions as its receiver, and the
                // favorite and share callbacks and isFavorite are passed through unchanged.
                with(
                    StoreMenuTopBarActions(
                        onFavoriteClick = onFavoriteClick,
                        onShareClick = onShareClick,
                        isFavorite = isFavorite
                    )
                ) { renderActions() }
            }
        }
    }
}

/**
 * Uses the same Small OnMaterial style as the menu button and is always enabled, so a visible back
 * button always responds to clicks.
 */
@Composable
fun StoreBackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    IconButton(
        modifier = modifier,
        icon = painterResource(id = R.drawable.ic_back),
        onClick = onClick,
        style = IconButtonProperties.Style.OnMaterial,
        size = IconButtonProperties.Size.Small,
        enabled = true
    )
}

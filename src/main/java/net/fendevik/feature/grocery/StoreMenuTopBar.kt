package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

import net.fendevik.core.ui.sharedcomponent.images.DrawableImage

/**
 * Fixed to the small on-material style, the same style the trailing more button uses.
 */
@Composable
fun GroceryBackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    IconButton(
        painter = painterResource(GroceryIcons.back),
        onClick = onClick,
        modifier = modifier,
        style = IconButtonProperties.Style.OnMaterial,
        size = IconButtonProperties.Size.Small,
        enabled = true
    )
}

/**
 * Each button appears only when its callback is non-null. The caller's modifier goes on the inner
 * row, not the outer column.
 */
@Composable
fun StoreMenuTopBar(
    onBackClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    onAddClick: (() -> Unit)? = null,
    onMoreClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier.fillMaxWidth(),
    backgroundColor: Color = Color.Transparent,
    actionsHighlighted: Boolean = false,
    title: String? = null,
    showDivider: Boolean = false
) {
    // This top spacing sits outside the row's background, so a coloured background starts below
    // it.
    Column(
        modifier = Modifier.padding(top = EvolvTheme.spacing.small)
    ) {
        // Padding comes after background, so the coloured area includes the side and bottom
        // spacing.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(
                    start = EvolvTheme.spacing.medium,
                    end = EvolvTheme.spacing.medium,
                    bottom = EvolvTheme.spacing.medium
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBackClick != null) {
                GroceryBackButton(onClick = onBackClick)
            }
            if (title != null) {
                // The weight takes all the width between the back and trailing buttons, so the
                // title is centred in that space, not across the whole bar.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = EvolvTheme.spacing.xSmall),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single ellipsized line keeps the bar height fixed for long titles.
                    Text(
                        text = title,
                        color = EvolvTheme.colors.content.primary.color,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = EvolvTheme.typography.title.medium
                    )
                    // Reachable only with a title; without one, showDivider has no effect.
                    if (showDivider) {
                        DrawableImage(
                            Modifier
                                .padding(start = EvolvTheme.spacing.xSmall)
                                .size(EvolvTheme.iconSizes.small),
                            GroceryIcons.titleBadge
                        )
                    }
                }
            } else {
                // Without a title, this still pushes the trailing buttons to the end.
                Spacer(modifier = Modifier.weight(1f))
            }

            // trailing buttons
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shown whenever a callback is given, with or without a title.
                if (onMoreClick != null) {
                    IconButton(
                        painter = painterResource(com.fendevik.evolv.R.drawable.ic_more),
                        onClick = { onMoreClick() },
                        style = IconButtonProperties.Style.OnMaterial,
                        size = IconButtonProperties.Size.Small,
                        enabled = true
                    )
                }
                // extra actions are only shown while there is no title
                AnimatedVisibility(
                    visible = title == null,
                    content = StoreMenuTopBarActions(onCloseClick, onAddClick, actionsHighlighted)
                )
            }
        }
    }
}

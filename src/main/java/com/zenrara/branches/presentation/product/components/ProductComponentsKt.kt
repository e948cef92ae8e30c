/*
 * Builds the top bar of a product screen: a back icon, a compact store block, an optional
 * product-favorite toggle and an optional share button, laid out in one row. All state is passed
 * in by the caller, and taps are reported back only through the given callbacks. The favorite
 * toggle reports the opposite of the current `isFavorite` value. `ProductType.DIGITAL` hides the
 * favorite toggle in the top bar, and the store image and branch row in `StoreInfoCompact`. While
 * a loading flag is set, a small spinner takes the place of its button.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.designSystem.R
import com.zenrara.core.designSystem.components.PikIconButton
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.ui.common.components.cardView.CardView

/**
 * Stateless top bar: every flag comes from the caller, and each tap only invokes the matching
 * callback, so the caller must change `isFavorite` or the loading flags for the UI to change.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductTopBar(
    storeName: String,
    branchName: String,
    imageUrl: String,
    isStoreFavorite: Boolean,
    onBackClick: () -> Unit,
    onStoreClick: () -> Unit,
    showShareIcon: Boolean,
    isShareLoading: Boolean,
    onShareIconClick: () -> Unit,
    isFavorite: Boolean,
    onFavoriteIconClick: ((Boolean) -> Unit),
    isFavoriteLoading: Boolean,
    productType: ProductType
) {
    Column(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 12.dp)
    ) {
        // `statusBarsPadding` keeps the row's content below the status bar inset, while the
        // column's background still fills the area behind it.
        Row(
            Modifier.fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            //Back icon for navigation
            Icon(
                painter = painterResource(R.drawable.back),
                contentDescription = "back navigation icon",
                // Clickable without a ripple indication
                modifier = Modifier.composed {
                    // Remembered inside `composed`, so the icon keeps one interaction source
                    // across recompositions instead of getting a new one on each pass.
                    val interactionSource = remember { MutableInteractionSource() }
                    // With `indication = null` a tap shows no ripple, and a long press runs the
                    // empty `onLongClick`, so it does nothing.
                    combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = {},
                        onClick = { onBackClick() }
                    )
                },
                tint = MaterialTheme.colorScheme.primary
            )

            StoreInfoCompact(
                storeName = storeName,
                branchName = branchName,
                imageUrl = imageUrl,
                isFavorite = isStoreFavorite,
                productType = productType,
                onStoreClick = onStoreClick
            )

            // The weighted spacer takes up all leftover width, which pushes the favorite and share
            // controls to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            // Product favorite icon
            if (productType != ProductType.DIGITAL) {
                // While loading, the spinner replaces the button, so the favorite cannot be tapped
                // until the caller clears `isFavoriteLoading`.
                if (isFavoriteLoading) {
                    Box(contentAlignment = Alignment.Center) {
                        PikLoadingIndicator(Modifier.size(18.dp))
                    }
                } else {
                    val favoriteIcon =
                        if (isFavorite) R.drawable.heart_filled else R.drawable.heart_un_filled
                    // Keyed on `isFavorite` as well as the callback, so the lambda is rebuilt when
                    // the state flips. Without this key it would keep sending a stale value.
                    // Example: with `isFavorite = true`, a tap calls `onFavoriteIconClick(false)`.
                    val onFavoriteClick = remember(onFavoriteIconClick, isFavorite) {
                        { onFavoriteIconClick(!isFavorite) }
                    }
                    PikIconButton(
                        iconRes = favoriteIcon,
                        onClick = onFavoriteClick
                    )
                }
            }

            //Share icon at the right corner
            if (showShareIcon) {
                // Like the favorite toggle, the share button is swapped for a spinner while
                // `isShareLoading` is true, which blocks repeated taps.
                if (isShareLoading) {
                    Box(contentAlignment = Alignment.Center) {
                        PikLoadingIndicator(Modifier.size(18.dp))
                    }
                } else {
                    PikIconButton(
                        iconRes = R.drawable.share_line,
                        contentDescription = "share",
                        onClick = onShareIconClick
                    )
                }
            }
        }
    }
}

/**
 * Shows the store name and, for non-digital products, the store image and a row with a colored dot
 * and the branch name. The whole block is one click target that calls `onStoreClick`.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoreInfoCompact(
    modifier: Modifier = Modifier,
    storeName: String,
    branchName: String,
    imageUrl: String,
    isFavorite: Boolean,
    productType: ProductType,
    onStoreClick: () -> Unit,
) {
    // Colors are read here, in composable scope, because the `Canvas` draw lambda below is not
    // composable and cannot read `MaterialTheme`.
    val positiveContent = MaterialTheme.colorScheme.positiveContent
    val negativeContent = MaterialTheme.colorScheme.negativeContent

    // Clickable without a ripple indication
    val modifier = modifier
        .wrapContentSize()
        .composed {
            val interactionSource = remember { MutableInteractionSource() }
            combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = {},
                onClick = { onStoreClick() }
            )
        }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        //store image
        if (productType != ProductType.DIGITAL) {
            CardView(
                imageUrl,
                38.dp,
                38.dp
            )
        }

        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
            //store name
            Row(verticalAlignment = Alignment.CenterVertically) {
                // `maxLines = 1` keeps a long store name to a single line. The branch name below
                // has no such limit.
                Text(
                    text = storeName,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            //branch name
            if (productType != ProductType.DIGITAL) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Canvas(
                        modifier = Modifier.size(10.dp)
                    ) {
                        // The dot's color comes from `isFavorite`, which `ProductTopBar` fills
                        // from `isStoreFavorite`: `positiveContent` when it is true,
                        // `negativeContent` when it is false.
                        drawCircle(color = if (isFavorite) positiveContent else negativeContent)
                    }
                    Text(
                        text = branchName,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

        }
    }
}

/*
 * Draws the store screen's top bar: a back button, compact store info, a favorite toggle, search,
 * and an optional share button. All visible state comes from parameters, and clicks are reported
 * through callbacks without changing anything locally. Collapsing the header animates the compact
 * info's alpha over 500 ms. While loading, a small spinner replaces the favorite or share button.
 * The favorite callback receives the requested new value rather than the current one.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikIconButton
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing

@Composable
fun StoreAppBar(
    modifier: Modifier,
    storeName: String,
    imageUrl: String,
    branchName: String,
    isOpen: Boolean,
    isCollapsed: Boolean,
    isLoading: Boolean,
    isFavorite: Boolean,
    showShare: Boolean,
    isShareLoading: Boolean,
    onSearchClicked: () -> Unit,
    onShareIconClick: () -> Unit,
    onFavoriteIconClick: (Boolean) -> Unit,
    onBackClick: () -> Unit
) {
    // The compact store info fades in once the header is collapsed
    val alphaValue by animateFloatAsState(
        targetValue = if (isCollapsed) 1f else 0f,
        animationSpec = tween(durationMillis = 500),
        label = ""
    )

    // The caller's modifier is applied first, then the status-bar inset is added after the
    // horizontal padding, so the buttons sit below the system status bar.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium)
            .statusBarsPadding()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PikIconButton(
            iconRes = DesignSystemR.drawable.arrow_back_24px,
            tint = MaterialTheme.colorScheme.primary,
            onClick = onBackClick,
        )

        // Weight 1f takes the leftover width and pushes the icons to the end; because only alpha
        // changes, the info keeps its space even when invisible, so the icons never shift.
        StoreInfoCompact(
            modifier = Modifier.weight(1f).alpha(alphaValue),
            storeName = storeName,
            branchName = branchName,
            imageUrl = imageUrl,
            isOpen = isOpen
        )

        // While isLoading is true, the spinner takes the favorite button's place, so the user
        // cannot toggle during a pending change.
        if (isLoading) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                PikLoadingIndicator(Modifier.size(18.dp))
            }
        } else {
            // The callback gets the negated flag; for example, a favorited store reports false so
            // the caller can remove it.
            PikIconButton(
                iconRes = if (isFavorite) DesignSystemR.drawable.icon_favorite else DesignSystemR.drawable.icon_favorite_outline,
                onClick = { onFavoriteIconClick(!isFavorite) },
            )
        }

        PikIconButton(
            iconRes = DesignSystemR.drawable.search_24px,
            contentDescription = "search",
            onClick = onSearchClicked,
        )

        // isShareLoading only has an effect when showShare is true; otherwise neither the share
        // button nor its spinner appears.
        if(showShare){
            if (isShareLoading) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    PikLoadingIndicator(Modifier.size(18.dp))
                }
            } else {
                PikIconButton(
                    iconRes = DesignSystemR.drawable.share_24px,
                    contentDescription = "share",
                    onClick = onShareIconClick,
                )
            }
        }
    }
}

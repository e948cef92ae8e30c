/*
 * Lays out a full-width top app bar as a single Box with three children placed by alignment: a
 * wallet view at the start edge, a title and subtitle address view in the center, and a search
 * icon at the end. Every input arrives through the constructor, so renderTopAppBar only reads
 * stored values and must be called from inside a composition. Clicks on the title and on the
 * search icon go straight to the stored callbacks.
 */
package net.fendevik.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import net.fendevik.core.ui.appbar.components.centerAlignedAddressView
import net.fendevik.core.ui.appbar.components.searchIcon
import net.fendevik.core.ui.appbar.components.walletView

class FendevikCenterAlignedHomeAppBarContent2(
    private val iconRes: Int?,
    private val title: String,
    private val subtitle: String,
    private val onTitleClick: () -> Unit,
    private val onAction: () -> Unit,
    private val visible: Boolean
) {

    @Composable
    fun renderTopAppBar() {
        Box(modifier = Modifier.fillMaxWidth()) {
            walletView(
                modifier = Modifier.align(Alignment.CenterStart),
                iconRes = iconRes
            )

            // The three children share one Box and can overlap, so the center view is capped at
            // 60% of the bar's width. For example, on a 400dp bar it takes 240dp and leaves 80dp
            // on each side for the wallet view and the search icon.
            centerAlignedAddressView(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.6f),
                title = title,
                subtitle = subtitle,
                onClick = { onTitleClick() }
            )

            // Entering and exiting both use a 200 ms fade combined with the default scale
            // animation. When visible turns false, the icon is removed from the layout once its
            // exit animation finishes.
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.align(Alignment.CenterEnd),
                enter = fadeIn(animationSpec = tween(200)) + scaleIn(),
                exit = fadeOut(animationSpec = tween(200)) + scaleOut()
            ) {
                searchIcon(onClick = { onAction() })
            }
        }
    }
}

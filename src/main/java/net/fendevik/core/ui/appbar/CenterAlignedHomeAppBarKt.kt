/*
 * Builds a home-screen top app bar whose title slot holds a search view. Its action area overlays
 * three views: a wallet view at the start, an address view in the centre and a search icon at the
 * end. The public composable hands its inputs to a private helper that stacks these in a Box; of
 * the three, only the search icon is animated, and visible shows or hides it. Container and title
 * colours default to transparent, and the same containerColor is used whether or not content has
 * scrolled.
 */
package net.fendevik.core.ui.appbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.appbar.components.CenterAlignedAddressView
import net.fendevik.core.ui.appbar.components.HomeAppBarSearchView
import net.fendevik.core.ui.appbar.components.SearchIcon
import net.fendevik.core.ui.appbar.components.WalletView

/**
 * scrollBehavior may be null, and then the bar does not respond to scrolling. iconColor, by
 * default Color.Unspecified, is used for both the navigation and the action icon colours.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FendevikCenterAlignedHomeAppBar(
    scrollBehavior: TopAppBarScrollBehavior?,
    visible: Boolean,
    title: String?,
    subtitle: String?,
    iconRes: Int?,
    onSearchClicked: () -> Unit,
    onLocationClicked: () -> Unit,
    containerColor: Color = Color.Transparent,
    titleColor: Color = Color.Transparent,
    iconColor: Color = Color.Unspecified,
) {
    // The navigation icon slot is empty. onSearchClicked drives both the title's search view and
    // the search action; onLocationClicked is reached only through the centred address.
    CenterAlignedTopAppBar(
        title = {
            HomeAppBarSearchView(
                backgroundColor = EvolvTheme.colors.bg.container,
                onSearchClicked = { onSearchClicked() }
            )
        },
        navigationIcon = {},
        actions = {
            FendevikCenterAlignedHomeAppBarActions(iconRes, title, subtitle, onSearchClicked, onLocationClicked, visible)
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = containerColor,
            navigationIconContentColor = iconColor,
            titleContentColor = titleColor,
            actionIconContentColor = iconColor,
        ),
        scrollBehavior = scrollBehavior,
    )
}

/**
 * The parameters come in a different order from the public function, and the call site passes them
 * by position, so reordering either list means updating that call.
 */
@Composable
private fun FendevikCenterAlignedHomeAppBarActions(
    iconRes: Int?,
    title: String?,
    subtitle: String?,
    onSearchClicked: () -> Unit,
    onLocationClicked: () -> Unit,
    visible: Boolean,
) {
    // Box draws its children on top of each other, each placed by its own align modifier rather
    // than in a row.
    Box(modifier = Modifier.fillMaxWidth()) {
        WalletView(
            modifier = Modifier.align(Alignment.CenterStart),
            balance = iconRes
        )

        // fillMaxWidth(0.6f) limits the address to 60% of the action area; for a Box 360 dp wide
        // that is 216 dp, centred, which leaves 72 dp on each side for the wallet and search icon.
        CenterAlignedAddressView(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.6f),
            firstLine = title,
            secondLine = subtitle,
            onLocationClicked = { onLocationClicked() }
        )

        // Only the search icon follows visible. Fades last 200 ms, while scaling uses its
        // default spec.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = fadeIn(animationSpec = tween(200)) + scaleIn(),
            exit = fadeOut(animationSpec = tween(200)) + scaleOut()
        ) {
            SearchIcon(onSearchClicked = { onSearchClicked() })
        }
    }
}

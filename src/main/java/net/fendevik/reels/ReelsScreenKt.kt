/*
 * Shows the reels feed by passing an empty-state view, back navigation and a click handler to
 * ReelScreen, which decides when each is used. A tapped reel's action goes through handleAction,
 * which turns each ReelAction subtype into one navigation call. Feature actions go through
 * navigateForAction, which asks the view model whether a user is signed in and sends signed-out
 * users to login instead. Nothing here holds state of its own.
 */
package net.fendevik.reels

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.util.navigateToLogin
import net.fendevik.core.util.navigateToRestaurantById
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.feature.reels.presentation.data.reels.ReelAction
import net.fendevik.feature.reels.presentation.ui.ReelScreen

/**
 * Empty state for ReelScreen: content is centred, then lifted by the 100dp bottom padding.
 */
@Composable
private fun NoReelsFound() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 100.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same string resource serves as the image's content description and the visible
        // caption below it.
        Image(
            painter = painterResource(id = DrawableIds.noReels),
            contentDescription = stringResource(id = StringResourceIds.noReelsFound)
        )
        Text(
            text = stringResource(id = StringResourceIds.noReelsFound),
            modifier = Modifier.padding(top = 26.dp),
            color = ThemeColors.onPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ReelsScreen(
    showBackButton: Boolean = true,
    title: String? = null,
    subtitle: String? = null,
    imageUrl: String? = null,
    screenName: String? = null,
    navigator: DestinationsNavigator,
    viewModel: ReelsViewModel = hiltViewModel()
) {
    // A null screenName falls back to "Home" before it reaches ReelScreen; this local hides the
    // parameter of the same name.
    val screenName = screenName ?: "Home"
    ReelScreen(
        title = title,
        subtitle = subtitle,
        imageUrl = imageUrl,
        screenName = screenName,
        noContentComposable = {
            NoReelsFound()
        },
        onHandleViewReelClickAction = { action ->
            handleAction(navigator, viewModel, action)
        },
        onBackPress = {
            navigator.navigateBack()
        }
    )
}


/**
 * Each branch makes exactly one navigation call. OpenRestaurant and OpenItem share the same helper
 * and differ only in the item id they pass.
 */
private fun handleAction(navigator: DestinationsNavigator, viewModel: ReelsViewModel, action: ReelAction) {
    when (action) {
        is ReelAction.OpenExternalLink -> {
            navigator.navigate(WebViewScreenDestination(url = action.link))
        }

        is ReelAction.OpenFeature -> {
            // The session is checked when the reel is tapped, not when the screen is composed, so
            // a login made while the screen is open counts on the next tap.
            navigateForAction(
                navigator,
                action.featureAction,
                viewModel.isSessionActive(),
            )
        }
        is ReelAction.OpenRestaurant -> {
            // Passes null as the item id, where OpenItem below passes action.itemId.
            navigator.navigateToRestaurantById(action.restaurantId, null)
        }
        is ReelAction.OpenItem -> {
            navigator.navigateToRestaurantById(action.restaurantId, action.itemId)
        }
    }
}

private fun navigateForAction(
    navigator: DestinationsNavigator,
    action: net.fendevik.feature.reels.presentation.data.reels.UIReelFeatureAction,
    isSessionActive: Boolean,
) {
    // Feature screens require a signed-in user
    if (isSessionActive.not()) {
        // Returning here means no feature screen is opened while signed out, and this function
        // does not keep the requested action.
        navigator.navigateToLogin()
        return
    }

    // Each of the three feature values maps to one destination that takes no arguments.
    when (action) {
        net.fendevik.feature.reels.presentation.data.reels.UIReelFeatureAction.WALLET -> navigator.navigate(WalletSummaryScreenDestination)
        net.fendevik.feature.reels.presentation.data.reels.UIReelFeatureAction.PRIME -> navigator.navigate(PrimeScreenDestination)
        net.fendevik.feature.reels.presentation.data.reels.UIReelFeatureAction.EXPLORE -> navigator.navigate(ExploreScreenDestination)
    }
}

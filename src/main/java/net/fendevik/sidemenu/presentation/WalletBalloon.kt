package net.fendevik.sidemenu.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.Balloon
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.sidemenu.presentation.components.TopSideMenuItem

// Wallet entry of the side menu, wrapped in a balloon that is shown once while the feature is new.
@Composable
internal fun RowScope.WalletHeaderCard(
    balloonBuilder: Balloon.Builder,
    model: SideMenuViewModel,
    navigator: DestinationsNavigator,
    showBalloon: Boolean,
    onBalloonShown: () -> Unit,
) {
    Balloon(
        modifier = Modifier.align(Alignment.CenterVertically),
        builder = balloonBuilder,
        balloonContent = ComposableSingletons.lambda1,
    ) { balloonWindow ->
        // This runs only while the new-wallet flag is set and the balloon was not shown yet.
        // Reporting it shown right after means later recompositions never repeat the call.
        if (showBalloon) {
            balloonWindow.showAlignBottom()
            onBalloonShown()
        }

        // balanceLabels is read as a nullable pair. The second value becomes the value text and
        // the first becomes the label. A null pair leaves both null.
        val labels = model.balanceLabels.value

        TopSideMenuItem(
            title = stringResource(StringResourceIds.walletTitle),
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeColors.highlight),
            icon = DrawableIds.walletIcon,
            label = labels?.first,
            value = labels?.second,
            showValueInsideTitle = true,
            // Taps do nothing until balanceLabels holds a pair. Only then is the click reported
            // and the wallet summary opened.
            onClick = {
                if (model.balanceLabels.value != null) {
                    model.onWalletClicked()
                    // The user property is synced only while the new-wallet flag is set, so taps
                    // after that are not reported as presses on the new feature.
                    if (model.featureTwo.value) {
                        model.syncUserProperty("new-wallet-feature-pressed")
                    }
                    navigator.navigate(WalletSummaryScreenDestination)
                }
            }
        )
    }
}

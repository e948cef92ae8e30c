package net.fendevik.sidemenu.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.Balloon
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.sidemenu.presentation.components.TopSideMenuItem

// Fendevik More entry of the side menu, wrapped in a balloon that is shown once while the feature is new.
@Composable
internal fun RowScope.LoyaltyHeaderCard(
    balloonBuilder: Balloon.Builder,
    model: SideMenuViewModel,
    navigator: DestinationsNavigator,
    showBalloon: Boolean,
    onBalloonShown: () -> Unit,
) {
    Balloon(
        modifier = Modifier.align(Alignment.CenterVertically),
        builder = balloonBuilder,
        balloonContent = ComposableSingletons.lambda2,
    ) { balloonWindow ->
        // This uses the same once-only rule as the wallet entry. For Arabic the call gets 420 and
        // 0, and other languages use the no-argument form.
        if (showBalloon) {
            if (model.isArabic.value) {
                balloonWindow.showAlignBottom(420, 0)
            } else {
                balloonWindow.showAlignBottom()
            }
            onBalloonShown()
        }
        // A missing userPoints shows as an empty subtitle rather than "null".
        val points = model.getWalletInfoFlow().value.userPoints ?: ""
        TopSideMenuItem(
            title = stringResource(StringResourceIds.fendevikMoreTitle),
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                // The draw lambda reads isArabic when it draws, so a language change is picked up
                // on the next draw. The gradient is turned around for Arabic so it runs the other
                // way; rotate restores the canvas afterwards, so anything drawn later is not turned.
                .drawBehind {
                    rotate(if (model.isArabic.value) 180.0f else 0.0f) {
                        drawRect(ThemeColors.brushGradient)
                    }
                },
            icon = DrawableIds.fendevikMoreIcon,
            label = points.toString(),
            value = stringResource(StringResourceIds.fendevikMoreLabel),
            // Unlike the wallet entry, this click always reports and navigates, with no check on
            // loaded data.
            onClick = {
                model.openFendevikMore()
                if (model.featureFour.value) {
                    // The property is synced only while the new-More flag is set, so presses are
                    // tracked just for the flagged state.
                    model.syncUserProperty("new-fendevik-more-feature-pressed")
                }
                navigator.navigate(LoyaltyProgramScreenDestination.buildRoute())
            }
        )
    }
}

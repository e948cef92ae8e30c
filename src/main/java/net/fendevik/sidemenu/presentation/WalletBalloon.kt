package net.fendevik.sidemenu.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.layout.k0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i1
import androidx.compose.runtime.internal.b
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.c
import androidx.compose.ui.draw.e
import com.ramcosta.composedestinations.navigation.h
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonKt
import com.skydoves.balloon.compose.BalloonWindow
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.WalletSummaryScreenDestination
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.sidemenu.presentation.components.TopSideMenuItem

// Wallet entry of the side menu, wrapped in a balloon that is shown once while the feature is new.
internal class WalletBalloon(
    private val scope: k0,
    private val builder: Balloon.Builder,
    private val model: SideMenuViewModel,
    private val navigator: h,
    private val walletFlag: i1,
    private val shownFlag: androidx.compose.runtime.k0,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override operator fun invoke(animScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-1665467639, changed, -1, "net.fendevik.sidemenu.presentation.SideMenuScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SideMenuScreen.kt:223)")
        }

        val modifier = scope.b(Modifier, c.i())
        val composable = ComposableSingletons.lambda1
        BalloonKt.a(modifier, builder, null, composable, b.e(1256503904, true, object : Function3<BalloonWindow, Composer, Int, Unit> {
            override operator fun invoke(balloonWindow: BalloonWindow, composer: Composer, changed: Int) {
                if (isTraceInProgress()) {
                    traceEventStart(1256503904, changed, -1, "net.fendevik.sidemenu.presentation.SideMenuScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SideMenuScreen.kt:255)")
                }

                // This runs only while walletFlag is set and shownFlag is still true. Clearing
                // shownFlag right after means later recompositions never repeat the call.
                if (isStateFlagSet(walletFlag) && isFlagSet(shownFlag)) {
                    balloonWindow.a()
                    setFlagValue(shownFlag, false)
                }

                val fillModifier = j0.a(scope, Modifier, 1.0f)
                val rounded = e.a(fillModifier, androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(8)))
                val backgrounded = BackgroundKt.d(rounded, ThemeColors.highlight)

                val title = androidx.compose.ui.res.i.b(StringResourceIds.walletTitle, composer, 0)
                val icon = DrawableIds.walletIcon
                // balanceLabels is read as a nullable pair. The second value becomes the action
                // label and the first becomes the subtitle. A null pair leaves both null.
                @Suppress("UNCHECKED_CAST")
                val pair = model.balanceLabels.value as Pair<*, *>?
                val secondLabel = pair?.second as String?
                @Suppress("UNCHECKED_CAST")
                val pair2 = model.balanceLabels.value as Pair<*, *>?
                val firstLabel = pair2?.first as String?

                composer.Z(828275345)
                val inputsChanged = composer.H(model) or composer.Y(navigator)
                var onClickLambda = composer.rememberedValue()
                // The click lambda is rebuilt only when model or navigator changes, or when
                // nothing is remembered yet. Otherwise the cached lambda is reused across
                // recompositions.
                if (inputsChanged || onClickLambda === Composer.Empty) {
                    // Taps do nothing until balanceLabels holds a pair whose second value is
                    // non-null. Only then is the click reported and the wallet summary opened.
                    onClickLambda = {
                        val balance = model.balanceLabels.value
                        @Suppress("UNCHECKED_CAST")
                        val pair3 = balance as Pair<*, *>?
                        if (pair3 != null && pair3.second != null) {
                            model.onWalletClicked()
                            // The user property is synced only while walletFlag is set, so taps
                            // after that are not reported as presses on the new feature.
                            if (isStateFlagSet(walletFlag)) {
                                model.syncUserProperty("new-wallet-feature-pressed")
                            }
                            h.a.a(navigator, WalletSummaryScreenDestination.toSpec(), null, null, 6, null)
                        }
                        Unit
                    }
                    composer.updateRememberedValue(onClickLambda)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickFinal = onClickLambda as () -> Unit
                composer.T()

                TopSideMenuItem(
                    title = title,
                    modifier = backgrounded,
                    iconResource = icon,
                    subtitle = firstLabel,
                    actionLabel = secondLabel,
                    actionColor = 0L,
                    isHighlighted = true,
                    onClick = onClickFinal,
                    composer = composer,
                    changed = 1572864,
                    defaults = 32
                )

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }, composer, 54), composer, 27648, 4)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

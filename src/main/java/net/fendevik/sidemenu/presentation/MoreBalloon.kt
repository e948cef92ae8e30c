package net.fendevik.sidemenu.presentation

import androidx.compose.animation.AnimatedVisibilityScope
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
import androidx.compose.ui.graphics.drawscope.f
import androidx.compose.ui.graphics.drawscope.g
import com.ramcosta.composedestinations.navigation.h
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonKt
import com.skydoves.balloon.compose.BalloonWindow
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.sidemenu.presentation.components.TopSideMenuItem
import net.fendevik.sidemenu.presentation.state.LoyaltyPointsState

// Fendevik More entry of the side menu, wrapped in a balloon that is shown once while the feature is new.
internal class MoreBalloon(
    private val scope: k0,
    private val builder: Balloon.Builder,
    private val model: SideMenuViewModel,
    private val navigator: h,
    private val moreFlag: i1,
    private val shownFlag: androidx.compose.runtime.k0,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override operator fun invoke(animScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(1068037042, changed, -1, "net.fendevik.sidemenu.presentation.SideMenuScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SideMenuScreen.kt:291)")
        }
        BalloonKt.a(
            scope.b(Modifier, c.i()),
            builder,
            null,
            ComposableSingletons.lambda2,
            b.e(174078281, true, object : Function3<BalloonWindow, Composer, Int, Unit> {
                override operator fun invoke(balloonWindow: BalloonWindow, composer: Composer, changed: Int) {
                    if (isTraceInProgress()) {
                        traceEventStart(174078281, changed, -1, "net.fendevik.sidemenu.presentation.SideMenuScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SideMenuScreen.kt:323)")
                    }
                    // This uses the same once-only rule as the wallet entry. For Arabic the call
                    // gets 420 and 0, and other languages use the no-argument form.
                    if (isMoreFlagSet(moreFlag) && isFlagSet(shownFlag)) {
                        if (model.isArabic.value) {
                            balloonWindow.a(420, 0)
                        } else {
                            balloonWindow.a()
                        }
                        setFlagValue(shownFlag, false)
                    }
                    val fillModifier = j0.a(scope, Modifier, 1.0f)
                    val shape = androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(8))
                    val rounded = e.a(fillModifier, shape)
                    composer.Z(828390319)
                    val modelChanged = composer.H(model)
                    var lambda = composer.rememberedValue()
                    // The draw lambda is remembered against model only. It reads isArabic when it
                    // draws, so a language change is picked up on the next draw without rebuilding
                    // the lambda.
                    if (modelChanged || lambda === Composer.Empty) {
                        lambda = { gradientDrawScope: g ->
                            // The gradient is turned around for Arabic so it runs the other way.
                            val angle = if (model.isArabic.value) 180.0f else 0.0f
                            val center = gradientDrawScope.t1()
                            val drawContext = gradientDrawScope.o1()
                            val savedSize = drawContext.b()
                            drawContext.f().p()
                            try {
                                drawContext.d().f(angle, center)
                                f.n(gradientDrawScope, ThemeColors.brushGradient)
                            } finally {
                                // This is in finally so that, even if drawing the gradient throws,
                                // the draw context gets back the state and size captured before
                                // try, and anything drawn afterwards is not turned too.
                                drawContext.f().j()
                                drawContext.g(savedSize)
                            }
                            Unit
                        }
                        composer.updateRememberedValue(lambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val drawLambda = lambda as (g) -> Unit
                    composer.T()
                    val drawBehindArrow = androidx.compose.ui.draw.h.b(rounded, drawLambda)
                    val title = androidx.compose.ui.res.i.b(StringResourceIds.fendevikMoreTitle, composer, 0)
                    val icon = DrawableIds.fendevikMoreIcon
                    val pointsLabel = androidx.compose.ui.res.i.b(StringResourceIds.fendevikMoreLabel, composer, 0)
                    // This is a non-null cast. If walletInfoFlow holds null or any other type, it
                    // throws instead of rendering.
                    val walletState = model.walletInfoFlow.value as LoyaltyPointsState
                    // A missing userPoints shows as an empty subtitle rather than "null".
                    val points = walletState.userPoints ?: ""
                    val pointsText = points.toString()
                    composer.Z(828410969)
                    // The click lambda is keyed on model and navigator, like the draw lambda above
                    // but with navigator added.
                    val inputsChanged = composer.H(model) or composer.Y(navigator)
                    var onClickLambda = composer.rememberedValue()
                    if (inputsChanged || onClickLambda === Composer.Empty) {
                        // Unlike the wallet entry, this click always reports and navigates, with
                        // no check on loaded data.
                        onClickLambda = {
                            model.openFendevikMore()
                            if (isMoreFlagSet(moreFlag)) {
                                // The property is synced only while moreFlag is set, so presses
                                // are tracked just for the flagged state.
                                model.syncUserProperty("new-fendevik-more-feature-pressed")
                            }
                            h.a.a(navigator, LoyaltyProgramScreenDestination.toSpec(), null, null, 6, null)
                            Unit
                        }
                        composer.updateRememberedValue(onClickLambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClickFinal = onClickLambda as () -> Unit
                    composer.T()
                    TopSideMenuItem(
                        title = title,
                        modifier = drawBehindArrow,
                        iconResource = icon,
                        subtitle = pointsText,
                        actionLabel = pointsLabel,
                        actionColor = 0L,
                        isHighlighted = false,
                        onClick = onClickFinal,
                        composer = composer,
                        changed = 0,
                        defaults = 96
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }, composer, 54),
            composer,
            27648,
            4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

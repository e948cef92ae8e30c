/*
 * Shows a full-screen Lottie splash animation chosen by the view model's state, with a tappable
 * skip label drawn over it. The view model comes from Koin and passes through SplashRoute to the
 * private SplashScreen, which collects its uiState and hands each value to SplashContent.
 * SplashContent wraps onFinished in a single guard that both the animation's end and the skip tap
 * share. LottieAnimationCompose plays the composition and reports completion when progress reaches
 * 1f.
 */
package net.fendevik.feature.splash.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.indication.rememberIndication
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.splash.SplashIconResourceIds
import net.fendevik.feature.splash.presentation.ui.data.SplashAnimation
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashState
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashViewModel
import org.koin.androidx.compose.koinViewModel

/** Display the Lottie splash animation and complete once playback ends. */
@Composable
internal fun SplashRoute(
    modifier: Modifier = Modifier,
    onFinished: () -> Unit,
    viewModel: SplashViewModel = koinViewModel()
) {
    // fillMaxSize is appended to the caller's modifier, so the screen fills the available space
    // while keeping whatever the caller set.
    SplashScreen(
        modifier = modifier.fillMaxSize(),
        viewModel = viewModel,
        onFinished = onFinished,
    )
}

/** Collects the view model state and renders the splash content. */
@Composable
private fun SplashScreen(
    modifier: Modifier,
    viewModel: SplashViewModel,
    onFinished: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
    // SplashContent.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    SplashContent(
        modifier = modifier,
        state = state,
        onFinished = onFinished
    )
}

/**
 * Splash layout for the centered Lottie animation and the skip affordance.
 */
@Composable
private fun SplashContent(modifier: Modifier, state: SplashState, onFinished: () -> Unit) {
    // The flag is kept across recompositions, so the guard below keeps its memory between frames.
    var finished by remember { mutableStateOf(false) }
    // The animation end and the skip tap both route through here, so onFinished runs at most once.
    // For example, tapping skip and then reaching progress 1f calls it only for the tap.
    val finishOnce = {
        if (!finished) {
            finished = true
            onFinished()
        }
    }
    // Children are stacked in order, so the skip label added last sits above the animation and
    // receives taps.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(EvolvTheme.colors.bg.primary.color)
    ) {
        // A sized animation is pinned to its declared dimensions.
        when (val animation = state.animationToDisplay) {
            is SplashAnimation.Lottie -> {
                LottieAnimationCompose(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    rawResId = animation.rawResId,
                    onFinished = finishOnce
                )
            }
            is SplashAnimation.LottieWithDimensions -> {
                // Width and height are fractions of the Box. For example, a width of 0.5f makes
                // the animation half the screen's width.
                LottieAnimationCompose(
                    modifier = Modifier
                        .fillMaxHeight(animation.height)
                        .fillMaxWidth(animation.width)
                        .align(Alignment.Center),
                    rawResId = animation.rawResId,
                    onFinished = finishOnce
                )
            }
        }

        SkipButton(onClick = finishOnce)
    }
}

/** Render a raw Lottie resource and invoke [onFinished] once playback completes. */
@Composable
private fun LottieAnimationCompose(modifier: Modifier = Modifier, rawResId: Int, onFinished: () -> Unit) {
    // The composition loads asynchronously and is null until parsed, and nothing is drawn until
    // then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawResId)
    )
    // With the default settings this plays a single pass from 0 to 1 and then holds at 1f, so the
    // equality check below can become true.
    val progress by animateLottieCompositionAsState(
        composition = composition,
    )

    // The effect runs once when progress reaches 1f, not on every recomposition.
    val isFinished = progress == 1f
    // Keyed on the Boolean, the effect restarts only when it flips, so onFinished fires on the
    // false-to-true change.
    LaunchedEffect(isFinished) { if (isFinished) onFinished() }

    // Progress is passed as a lambda, so the current value is read when the animation draws.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Top-start skip affordance that ends the splash when tapped.
 */
@Composable
private fun SkipButton(onClick: () -> Unit) {
    // The order of modifiers matters. Status-bar and start padding keep the label clear of the
    // system bar and the edge, and the padding after clickable enlarges the tappable area around
    // the text.
    Text(
        text = stringResource(SplashIconResourceIds.iconResId),
        color = EvolvTheme.colors.content.secondary.color,
        style = EvolvTheme.typography.label.medium,
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = EvolvTheme.spacing.medium)
            .clickable(
                indication = rememberIndication(radius = 24.dp),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            )
            .padding(EvolvTheme.spacing.medium)
    )
}

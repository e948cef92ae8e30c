/*
 * Shows the launch splash as a Lottie or Rive animation chosen from feature flags. It leaves when
 * Lottie playback ends, when the skip button is tapped, or at creation when the launch intent asks
 * for the TR entry. A lifecycle observer hides the system bars while the splash is up and shows
 * them again on stop or destroy. The Lottie composition is loaded whichever view is drawn, so the
 * Rive paths share the same Lottie-driven completion timer.
 */
package net.fendevik.v2.splash.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.rive.runtime.kotlin.RiveAnimationView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import net.fendevik.R
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags

@Composable
private fun FullScreenRiveView(
    resId: Int,
    scale: Float = 1.1f,
) {
    AndroidView(
        factory = { context -> createRiveView(resId, scale, context) },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * The factory runs once per view, so the resource and scale are fixed at creation. A scale above 1
 * enlarges the view about its centre: 1.1 pushes about 5% past each edge. play() starts the
 * animation at once.
 */
private fun createRiveView(resId: Int, scale: Float, context: android.content.Context) =
    RiveAnimationView(context).apply {
        setRiveResource(resId)
        layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        )
        scaleX = scale
        scaleY = scale
        play()
    }

@Composable
internal fun SplashScreenV1(navigateToHome: () -> Unit, navigateToTREntry: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    val activity = HomeActivityLocals.getLocalHomeActivity().current

    // The first enabled flag wins, so alternate overrides themed, and themed overrides full-bleed.
    val splashRes = when {
        FeatureFlags.isAlternateSplashEnabled -> R.raw.splash_alternate
        FeatureFlags.isThemedSplashEnabled -> R.raw.splash_themed
        FeatureFlags.isFullBleedSplashEnabled -> R.raw.splash_full_bleed
        else -> R.raw.splash_default
    }

    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(splashRes),
    )
    // progress1 drives what is drawn, while progress2 is a separate playback of the same
    // composition used only to detect completion below.
    val progress1 by animateLottieCompositionAsState(
        composition,
        restartOnPlay = false,
    )
    val progress2 by animateLottieCompositionAsState(composition)

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Hides the system bars while the splash is shown unless the launch intent asks for the TR entry
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // Only a Boolean true extra matches. A missing extra, null extras or the string
                // "true" all fall through to hiding the bars.
                val openTR = activity.intent.extras?.get("openTR") == true
                if (openTR) {
                    navigateToTREntry()
                } else {
                    systemUiController.isSystemBarsVisible = false
                }
            }
            if (
                event == Lifecycle.Event.ON_DESTROY ||
                event == Lifecycle.Event.ON_STOP
            ) {
                systemUiController.isSystemBarsVisible = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on progress2, so the effect relaunches on each progress change and calls
    // navigateToHome once the value is exactly 1f.
    LaunchedEffect(progress2) {
        if (progress2 == 1f) navigateToHome()
    }

    // Forcing left-to-right keeps TopEnd on the right edge, so the skip button does not mirror in
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The secondary Rive flag has no colour case here, so that path gets the themed or the red
        // background.
        val bgColor = when {
            FeatureFlags.isRiveSplashEnabled -> ThemeColors.container
            FeatureFlags.isThemedSplashEnabled -> ThemeColors.themedBackground
            else -> ThemeColors.red
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor)
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // When both Rive flags are set, the primary Rive resource wins.
            when {
                FeatureFlags.isRiveSplashEnabled -> {
                    FullScreenRiveView(resId = R.raw.splash_rive)
                }
                FeatureFlags.isSecondaryRiveSplashEnabled -> {
                    FullScreenRiveView(resId = R.raw.splash_rive_secondary)
                }
                else -> {
                    LottieAnimation(
                        composition = composition,
                        progress = progress1,
                        modifier = if (FeatureFlags.isFullBleedSplashEnabled) {
                            Modifier
                        } else {
                            Modifier.scale(1.25f, 1.25f)
                        },
                        contentScale = if (FeatureFlags.isFullBleedSplashEnabled) {
                            ContentScale.FillBounds
                        } else {
                            ContentScale.Fit
                        },
                    )
                }
            }
            // Declared after the animation so it draws on top of it.
            SkipButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { navigateToHome() }
            )
        }
    }
}

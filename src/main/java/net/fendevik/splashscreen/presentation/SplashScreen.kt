/*
 * Shows the intro Lottie animation, with the asset and background picked by the national-day flag,
 * and goes to the home screen when playback ends or Skip is tapped. A lifecycle observer hides the
 * status bar on creation, or jumps to the TR entry screen when the activity's intent carries the
 * openTR extra. It shows the status bar again on stop or destroy. Every navigation pops the splash
 * route inclusively.
 */
package net.fendevik.splashscreen.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.theme.NationalDayBackground
import net.fendevik.core.theme.SplashBackground
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.SplashScreenDestination
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.splashscreen.presentation.components.SkipButton

@Destination
@Composable
fun SplashScreen(navigator: DestinationsNavigator, viewModel: SplashViewModel = hiltViewModel()) {

    val systemUiController = rememberSystemUiController()
    val homeActivity = LocalHomeActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val compositionResult =
        rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(
                if (FeatureFlags.KEY_NATIONAL_DAY) R.raw.splash_screen_national_day else R.raw.fendevik_new_intro_lottie
            )
        )
    val composition by compositionResult
    // Drives the drawn frame and stays at 0 until the composition loads. With restartOnPlay false,
    // a replay continues from the current progress.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = false
    )

    // A separate animation state with default settings, used only to detect the end of playback.
    // With one iteration it reaches exactly 1f once.
    val currentProgress by animateLottieCompositionAsState(
        composition = composition
    )


    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // addObserver replays the events up to the owner's current state, so ON_CREATE
                // arrives right after registration even if the owner was created earlier.
                if (event == Lifecycle.Event.ON_CREATE) {
                    // The "openTR" extra sends the user straight to the TR entry screen
                    val extras = homeActivity.intent.extras
                    // Null when the intent has no extras. Only a Boolean true passes below, so a
                    // string value keeps the splash.
                    val openTRScreen = extras?.get("openTR")
                    if (openTRScreen == true) {
                        // The splash leaves the back stack, so Back does not replay ON_CREATE here.
                        navigator.navigate(TREntryScreenDestination.buildRoute()) {
                            popUpTo(SplashScreenDestination.route) { inclusive = true }
                        }
                    } else {
                        systemUiController.isStatusBarVisible = false
                    }
                }

                // Restoring on ON_STOP as well brings the status bar back whenever the screen is
                // left, not only on destroy.
                if (event == Lifecycle.Event.ON_DESTROY || event == Lifecycle.Event.ON_STOP) {
                    systemUiController.isStatusBarVisible = true
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        // As the block's last expression, this handle is the effect result. It unregisters the
        // observer when the effect leaves composition or lifecycleOwner changes.
        LifecycleObserverHandle(lifecycleOwner, lifecycleEventObserver)
    }

    // The effect restarts on each new progress value, and only the final 1f navigates.
    LaunchedEffect(key1 = currentProgress) {
        if (currentProgress == 1f) {


            navigator.navigate(HomeScreenDestination) {
                popUpTo(SplashScreenDestination.route) {
                    inclusive = true
                }
            }

        }
    }

    // Forcing left-to-right keeps BottomEnd at the bottom right under right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    if (FeatureFlags.KEY_NATIONAL_DAY) NationalDayBackground else SplashBackground
                ), contentAlignment = Alignment.Center
        ) {
            // The 1.25 scale enlarges the drawing without changing its layout size.
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier.scale(1.25f, 1.25f),
            )

            // Performs the same navigation as the end of the animation, before playback completes.
            SkipButton(modifier = Modifier.align(Alignment.BottomEnd), onClick = {
                navigator.navigate(HomeScreenDestination) {
                    popUpTo(SplashScreenDestination.route) {
                        inclusive = true
                    }
                }
            })
        }
    }
}

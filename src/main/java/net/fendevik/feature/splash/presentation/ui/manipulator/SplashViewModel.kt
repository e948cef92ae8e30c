/*
 * Builds the splash screen's state once, when the view model is created. A remote flag chooses
 * between a plain Lottie animation and one with fixed dimensions, and the UI reads that choice
 * from a StateFlow.
 */
package net.fendevik.feature.splash.presentation.ui.manipulator

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.splash.SplashResourceIds
import net.fendevik.feature.splash.presentation.ui.data.SplashAnimation

class SplashViewModel(
    private val featureFlags: FeatureFlagSource,
) : ViewModel() {

    /**
     * createSplashAnimation runs during construction and reads the flag only once, so later
     * changes to the flag never reach uiState.
     */
    private val _uiState = MutableStateFlow(SplashState(animationToDisplay = createSplashAnimation()))
    val uiState: StateFlow<SplashState> = _uiState

    private fun createSplashAnimation(): SplashAnimation {
        // An unset (null) flag counts as off, so it selects the animation with dimensions.
        return if (featureFlags.isPlainLottieSplashEnabled() == true) {
            SplashAnimation.Lottie(
                rawResId = SplashResourceIds.primaryResId,
            )
        } else {
            SplashAnimation.LottieWithDimensions(
                rawResId = SplashResourceIds.secondaryResId,
                height = 0.12f,
                width = 0.6f,
            )
        }
    }
}

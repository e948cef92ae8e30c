package net.fendevik.feature.splash

import java.lang.reflect.Proxy
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.splash.presentation.ui.data.SplashAnimation
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashViewModelTest {

    /** A flag source where only the plain-Lottie flag answers, with [plain]; every other flag is unset. */
    private fun flags(plain: Boolean?) = Proxy.newProxyInstance(
        FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java),
    ) { _, method, _ -> if (method.name == "isPlainLottieSplashEnabled") plain else null } as FeatureFlagSource

    @Test
    fun onlyAnExplicitFlagPicksThePlainAnimation() {
        assertEquals(
            SplashAnimation.Lottie(SplashResourceIds.primaryResId),
            SplashViewModel(flags(true)).uiState.value.animationToDisplay,
        )
        val sized = SplashAnimation.LottieWithDimensions(SplashResourceIds.secondaryResId, height = 0.12f, width = 0.6f)
        assertEquals(sized, SplashViewModel(flags(false)).uiState.value.animationToDisplay)
        assertEquals(sized, SplashViewModel(flags(null)).uiState.value.animationToDisplay)
    }
}

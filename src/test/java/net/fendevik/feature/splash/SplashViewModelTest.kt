/*
 * Checks which splash animation SplashViewModel starts with. Only a plain-Lottie flag that reads
 * true picks the primary Lottie. A false flag, an unset flag and the flag source wired by
 * splashModules all give the sized secondary animation.
 */
package net.fendevik.feature.splash

import java.lang.reflect.Proxy
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.splash.common.di.splashModules
import net.fendevik.feature.splash.presentation.ui.data.SplashAnimation
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    /**
     * The expected result in every case except an explicit true, with height 0.12f and width 0.6f.
     */
    private val sized = SplashAnimation.LottieWithDimensions(SplashResourceIds.secondaryResId, height = 0.12f, width = 0.6f)

    /** A flag source where only the plain-Lottie flag answers, with [plain]; every other flag is unset. */
    private fun flags(plain: Boolean?) = Proxy.newProxyInstance(
        FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java),
    ) { _, method, _ -> if (method.name == "isPlainLottieSplashEnabled") plain else null } as FeatureFlagSource

    @Test
    fun splashModulesBuildTheViewModelWithTheSizedAnimation() {
        // Koin is stopped first and again in finally, so this test neither reuses another test's
        // Koin nor leaves its own running.
        stopKoin()
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(splashModules)
        }.koin
        try {
            assertEquals(sized, koin.get<SplashViewModel>().uiState.value.animationToDisplay)
        } finally {
            stopKoin()
        }
    }

    @Test
    fun onlyAnExplicitFlagPicksThePlainAnimation() {
        // Each call builds the view model directly with a proxy flag source; Koin plays no part
        // here.
        assertEquals(
            SplashAnimation.Lottie(SplashResourceIds.primaryResId),
            SplashViewModel(flags(true)).uiState.value.animationToDisplay,
        )
        assertEquals(sized, SplashViewModel(flags(false)).uiState.value.animationToDisplay)
        assertEquals(sized, SplashViewModel(flags(null)).uiState.value.animationToDisplay)
    }
}

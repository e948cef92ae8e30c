/*
 * Checks that view models asked of Koin by an activity receive the same repository instances that
 * the application's started Koin holds. It also checks that the splash view model comes with an
 * animation to display. assertSame compares identity, so each check holds only while Koin hands
 * out one shared instance of that repository.
 */
package net.fendevik.application

import androidx.activity.ComponentActivity
import net.fendevik.core.paymentSdk.PaymentRepository
import net.fendevik.core.paymentSdk.SamsungPayViewModel
import net.fendevik.feature.home.BannersRepository
import net.fendevik.feature.home.RestaurantsListViewModel
import net.fendevik.feature.search.SearchRepository
import net.fendevik.feature.search.SearchViewModel
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashViewModel
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The view models that the screens ask of Koin come from the Koin the app started, with their own dependencies. */
@RunWith(RobolectricTestRunner::class)
class KoinViewModelsTest {

    @Test
    fun screensGetTheirViewModelsFromTheAppsKoin() {
        BackendStub.start()
        // GlobalContext.get() throws if no Koin has been started, so this also checks that the
        // application's onCreate started one.
        val koin = GlobalContext.get()
        // setup() runs the activity through create, start and resume, giving getViewModel a live
        // ViewModelStoreOwner without showing any app screen.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertNotNull(activity.getViewModel<SplashViewModel>().uiState.value.animationToDisplay)
        assertSame(koin.get<SearchRepository>(), activity.getViewModel<SearchViewModel>().searchRepository)
        assertSame(koin.get<BannersRepository>(), activity.getViewModel<RestaurantsListViewModel>().bannersRepository)
        assertSame(koin.get<PaymentRepository>(), activity.getViewModel<SamsungPayViewModel>().paymentRepository)
    }
}

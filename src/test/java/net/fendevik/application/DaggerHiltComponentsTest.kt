package net.fendevik.application

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.login.presentation.LoginViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaggerHiltComponentsTest {

    @Test
    fun appStartsThroughTheComponentAndGetsItsSingletons() {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        val component = app.generatedComponent()
        assertSame(component, app.generatedComponent())
        // Another app object injected by the same component gets the very session and locale
        // settings the started app holds: the component keeps one of each.
        val other = TestBaseApp()
        (component as BaseAppInjector).inject(other)
        assertSame(app.session, other.session)
        assertSame(app.localeUtil, other.localeUtil)
    }

    @Test
    fun anActivitysHiltViewModelFactoryCreatesAWiredViewModel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The activity component as Hilt's activity manager builds it, through the retained one.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // The default factory can't make LoginViewModel (it takes use cases): the component's map does.
        val viewModel = ViewModelProvider(activity, factory)[LoginViewModel::class.java]
        assertSame(viewModel, ViewModelProvider(activity, factory)[LoginViewModel::class.java])
    }

    @Test
    fun theFactoryCreatesEveryWiredBrowseAndOrdersViewModel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // Blocks C and D: each class is created through its use cases and the singletons, none by
        // the default factory (all but ShareGroupViewModel take arguments).
        listOf(
            "net.fendevik.sharegroup.presentation.ShareGroupViewModel",
            "net.fendevik.orderdetail.presentation.MissingItemViewModel",
            "net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel",
            "net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel",
            "net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel",
            "net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel",
            "net.fendevik.wallet.otp.presentation.OtpWalletViewModel",
            "net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel",
        ).forEach { name ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<androidx.lifecycle.ViewModel>
            assertNotNull(name, ViewModelProvider(activity, factory)[type])
        }
    }
}

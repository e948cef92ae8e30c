package net.fendevik.application

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.login.presentation.LoginViewModel
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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
        // The rating (when connected) and pre-payment view models call the backend from their
        // init; loyalty points reads the signed-in user's name.
        BackendStub.start()
        BackendStub.reset()
        ApplicationProvider.getApplicationContext<BaseApp>().session
            .saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // Blocks C and D: each class is created through its use cases and the singletons, none by
        // the default factory (all but ShareGroupViewModel take arguments).
        listOf(
            "net.fendevik.sharegroup.presentation.ShareGroupViewModel",
            "net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel",
            "net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel",
            "net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModel",
            "net.fendevik.explore.presentation.ExploreViewModel",
            "net.fendevik.restaurants.presentation.HomeViewModel",
            "net.fendevik.sidemenu.presentation.SideMenuViewModel",
            "net.fendevik.menu.presentation.viewmodels.MenuViewModel",
            "net.fendevik.menu.presentation.viewmodels.CartButtonViewModel",
            "net.fendevik.coupons.presentation.CouponsViewModel",
            "net.fendevik.menudetails.presentation.MenuItemDetailsViewModel",
            "net.fendevik.orderdetail.presentation.MissingItemViewModel",
            "net.fendevik.wallet.walletsummary.presentation.WalletSummaryViewModel",
            "net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel",
            "net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel",
            "net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel",
            "net.fendevik.wallet.otp.presentation.OtpWalletViewModel",
            "net.fendevik.wallet.sendcredit.presentation.SendCreditViewModel",
            "net.fendevik.rating.presentation.RatingViewModel",
            "net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel",
            "net.fendevik.wallet.qitaf.presentation.QitafViewModel",
            "net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel",
            "net.fendevik.order.presentation.MyOrdersViewModel",
            "net.fendevik.prime.presentation.PrimeViewModel",
            "net.fendevik.orderdetail.presentation.OrderDetailsViewModel",
            "net.fendevik.myfavorites.presentation.FavouritesViewModel",
            "net.fendevik.paymentmethods.v2.presentation.PaymentsViewModel",
            "net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel",
            "net.fendevik.primegift.presentation.PrimeGiftViewModel",
            "net.fendevik.cart.countdown.presentation.CountdownCartViewModel",
            "net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel",
            "net.fendevik.wallet.addcredit.presentation.AddCreditViewModel",
            "net.fendevik.address.presentation.viewmodel.LocationsViewModel",
            "net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel",
            "net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel",
            "net.fendevik.core.payment.presentation.PaymentViewModel",
            "net.fendevik.googlemaps.presentation.BaseMapsViewModel",
            "net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel",
        ).forEach { name ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<androidx.lifecycle.ViewModel>
            assertNotNull(name, ViewModelProvider(activity, factory)[type])
        }
        // Rating asks for the orders not rated yet (once connected) and pre-payment polls its
        // order, each through its wired API; wait for both calls before the activity goes.
        fun sent(path: String) = BackendStub.requests.any { it.path.endsWith(path) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!(sent("/getNotRatedOrders") && sent("/partner-order-compressed")) &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(BackendStub.requests.map { it.host + it.path }.toString(),
            sent("/getNotRatedOrders") && sent("/partner-order-compressed"))
        // Destroying the activity clears its view models, which stops the pre-payment polling.
        controller.destroy()
    }
}

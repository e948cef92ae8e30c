package net.fendevik.myfavorites.presentation

import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.application.BaseApp
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Favourites through FavouritesViewModel as the Hilt component wires it (D 322), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouritesViewModelTest {

    @Test
    fun favouritesPageTheUsersFavouriteRestaurants() {
        BackendStub.start()
        BackendStub.reset()
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        app.session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        HomeRoutes.addRestaurant(HomeRoutes.Place(5, "Grill House", 51, 24.80, 46.61, cuisines = listOf("Grills")))
        HomeRoutes.addRestaurant(HomeRoutes.Place(6, "Pizza Corner", 61, 24.70, 46.68, cuisines = listOf("Pizza")))
        HomeRoutes.addRestaurant(HomeRoutes.Place(8, "Shawarma Hub", 81, 24.75, 46.65, cuisines = listOf("Shawarma")))
        OrdersRoutes.favouriteRestaurants[7] = mutableSetOf(5, 8)

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        val model = ViewModelProvider(activity, factory)[FavouritesViewModel::class.java]
        assertTrue(model.isUserLoggedIn())

        // What a list on screen shows of the paged restaurants.
        val shown = object : PagingDataPresenter<HomeRestaurant>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<HomeRestaurant>) = Unit
        }
        model.viewModelScope.launch { model.pagingData.collectLatest { shown.collectFrom(it) } }
        val end = System.currentTimeMillis() + 10_000
        while (shown.size == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(setOf(5, 8), shown.snapshot().items.map { it.restaurantId }.toSet())
        controller.destroy()
    }
}

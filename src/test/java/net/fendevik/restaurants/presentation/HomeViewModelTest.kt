/*
 * Builds HomeViewModel the way the app does, through Hilt. A Robolectric ComponentActivity is set
 * up, its generated component is cast to ApplicationComponentMarker, and a HiltViewModelFactory
 * from that component supplies the model. The stub is seeded with two restaurants, getRestaurants
 * is called, and the state is polled until a list or an error appears.
 */
package net.fendevik.restaurants.presentation

import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy restaurants home, its view model made by the Hilt component, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Test
    fun theHomeLoadsTheRestaurantsNearestFirst() {
        BackendStub.start()
        BackendStub.reset()
        // The two places differ only in latitude, 24.90 and 24.75, and the test expects the 24.75
        // one first.
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far Grill", 10, 24.90, 46.70, cuisines = listOf("Grill")))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near Burger", 20, 24.75, 46.70, cuisines = listOf("Burgers")))
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        // The activity's default factory is passed as the delegate for view models outside the
        // Hilt keys.
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        val model = ViewModelProvider(activity, factory)[HomeViewModel::class.java]

        model.getRestaurants()
        val end = System.currentTimeMillis() + 10_000
        // The loop stops on an error as well as on a list, so an error fails at the list assertion
        // rather than by timing out after 10_000 ms.
        while (model.categoryRestaurantState.value.let { it.restaurantsList.isEmpty() && it.error == null }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = model.categoryRestaurantState.value
        assertEquals(listOf("Near Burger", "Far Grill"), state.restaurantsList.map { it.restaurantName })
        assertEquals(2, state.totalNumberOfRestaurants)
    }
}

/*
 * Two tests cover favourites against routes seeded in HomeRoutes and OrdersRoutes. The first
 * builds FavouritesViewModel through the app's Hilt component on a Robolectric activity. It feeds
 * the view model's paging data into a PagingDataPresenter until items appear, then compares the
 * restaurant ids shown. The second calls GetFavouriteOrdersBasedOnNearestUseCase directly, with a
 * Retrofit FavoritesApi, its own SessionV2 and a fixed location. It checks that a favourite order
 * is grouped under the branch nearest that location. Both start and then reset BackendStub first,
 * because its routes keep state between tests.
 */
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
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.application.BackendSetting
import net.fendevik.application.BaseApp
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.domain.usecase.GetFavouriteOrdersBasedOnNearestUseCase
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Favourites through FavouritesViewModel as the Hilt component wires it (D 322), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouritesViewModelTest {

    @Test
    fun favouritesPageTheUsersFavouriteRestaurants() {
        // Started before reset, so the reset clears anything earlier tests seeded into the shared
        // routes.
        BackendStub.start()
        BackendStub.reset()
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        // Saving a user on the application's session makes isUserLoggedIn true and supplies id 7,
        // which keys the favourite restaurants seeded below.
        app.session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        // Gives the Robolectric device an ANDROID_ID before any request is made through the app's
        // component.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Three restaurants exist, but only two are favourites, so restaurant 6 must be filtered
        // out of what the list shows.
        HomeRoutes.addRestaurant(HomeRoutes.Place(5, "Grill House", 51, 24.80, 46.61, cuisines = listOf("Grills")))
        HomeRoutes.addRestaurant(HomeRoutes.Place(6, "Pizza Corner", 61, 24.70, 46.68, cuisines = listOf("Pizza")))
        HomeRoutes.addRestaurant(HomeRoutes.Place(8, "Shawarma Hub", 81, 24.75, 46.65, cuisines = listOf("Shawarma")))
        // User 7 favours restaurants 5 and 8, which is the set asserted at the end.
        OrdersRoutes.favouriteRestaurants[7] = mutableSetOf(5, 8)

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // The activity's generated Hilt component is cast to ApplicationComponentMarker to reach
        // viewModelKeys and viewModelComponentBuilder.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        // HiltViewModelFactory builds Hilt view models from the component and falls back to the
        // activity's default factory for any other class.
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // The view model is scoped to the activity's store, so destroying the controller at the
        // end clears it.
        val model = ViewModelProvider(activity, factory)[FavouritesViewModel::class.java]
        assertTrue(model.isUserLoggedIn())

        // What a list on screen shows of the paged restaurants.
        val shown = object : PagingDataPresenter<HomeRestaurant>() {
            // Page events are ignored because the test reads only size and snapshot.
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<HomeRestaurant>) = Unit
        }
        // collectLatest moves to each new PagingData, and collectFrom suspends for as long as it
        // presents, so the collection is launched in viewModelScope instead of awaited.
        model.viewModelScope.launch { model.pagingData.collectLatest { shown.collectFrom(it) } }
        // Polls for up to 10 s. Idling the main looper runs posted work, and the sleep lets
        // request threads progress. This loop does not fail on timeout, so a timeout shows up as
        // an empty set in the assertion below.
        val end = System.currentTimeMillis() + 10_000
        while (shown.size == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Compared as sets, so the page order does not matter.
        assertEquals(setOf(5, 8), shown.snapshot().items.map { it.restaurantId }.toSet())
        // Destroying the activity clears the view model and cancels viewModelScope, which ends the
        // collection.
        controller.destroy()
    }

    @Test
    fun favouriteOrdersComeUnderTheirRestaurantsBranchNearestTheUser() = runBlocking {
        BackendStub.start()
        BackendStub.reset()
        // Restaurant 5 gets two branches, 51 and 52, at different coordinates.
        OrdersRoutes.branches += OrdersRoutes.Branch(5, 51, "Olaya", 24.70, 46.68)
        OrdersRoutes.branches += OrdersRoutes.Branch(5, 52, "Malqa", 24.80, 46.61)
        // Both orders belong to restaurant 5, but only 601 is made a favourite below, so 602 must
        // not come back.
        OrdersRoutes.addOrder(601, userId = 7, total = 40.0, status = "Delivered").apply { restaurantId = 5; itemIds += "12" }
        OrdersRoutes.addOrder(602, userId = 7, total = 25.0, status = "Delivered").apply { restaurantId = 5; itemIds += "14" }
        OrdersRoutes.favourites[7] = mutableSetOf(601)
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(FavoritesApi::class.java)
        // A separate SessionV2, not the app's, from which the use case takes user id 7.
        val session = SessionV2()
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        // The user stands next to the Malqa branch.
        val location = object : AddressRepository {
            // (24.79, 46.62) is 0.01 from branch 52 in each coordinate but 0.09 and 0.06 from
            // branch 51, so branch 52 is nearest.
            override suspend fun getCurrentLocation(): Any = BaseLatLng(24.79, 46.62)
            override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
        }

        // Invoking the use case returns a flow; last() takes its final emission, after any earlier
        // loading value.
        val result = GetFavouriteOrdersBasedOnNearestUseCase(api, session, GetCurrentLatLngUseCase(location))().last()
        // single() fails unless exactly one restaurant group is returned.
        val restaurant = (result as Outcome.Success).data.single()
        assertEquals(52, restaurant.branchId)
        assertEquals(listOf(601), restaurant.favoriteOrders.map { it.orderId })
    }
}

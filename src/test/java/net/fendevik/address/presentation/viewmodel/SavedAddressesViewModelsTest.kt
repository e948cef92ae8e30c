/*
 * Builds the app's Retrofit-backed AddressApi and OrderRatingApi through NetworkModule, plus a
 * SessionV2 holding user 7. With them it drives LocationsViewModel and SaveNewAddressViewModel
 * against SavedAddressesRoutes. The view model work is put on the main looper, and awaitUntil
 * idles that looper between checks until a condition holds or 10 seconds pass. The last test
 * renders a LazyRow and calls scrollToSelectedAddress to check that the selected point scrolls the
 * list to the matching address.
 */
package net.fendevik.address.presentation.viewmodel

import android.os.Looper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.address.domin.usecase.DeleteAddressUseCase
import net.fendevik.address.domin.usecase.GetSavedAddressesUseCase
import net.fendevik.address.domin.usecase.SaveAddressUseCase
import net.fendevik.address.domin.usecase.SelectedAddressUseCase
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.application.AppConfigStrings
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.scrollToSelectedAddress
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.JsonValidator
import net.fendevik.di.NetworkModule
import net.fendevik.googlemaps.domain.usecases.ReverseGeocoder
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SavedAddressesRoutes
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Saved delivery addresses through LocationsViewModel and SaveNewAddressViewModel, over the app's own
 * Retrofits for AddressApi and OrderRatingApi, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SavedAddressesViewModelsTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Shared by the use cases and LocationsViewModel; filled in setUp with the user whose
     * addresses are expected.
     */
    private lateinit var session: SessionV2
    private lateinit var addressApi: AddressApi
    private lateinit var orderRatingApi: OrderRatingApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val network = NetworkModule()
        val config = AppConfigStrings(context)
        // The Gson-based Retrofit serves addresses and the Rx-based one serves OrderRatingApi,
        // which DeleteAddressUseCase uses; both get a plain OkHttpClient and the same config.
        addressApi = network.provideGsonRetrofit(OkHttpClient(), config, network.provideGson()).create(AddressApi::class.java)
        orderRatingApi = network.provideRxRetrofit(OkHttpClient(), config).create(OrderRatingApi::class.java)
        session = SessionV2()
        // User 7 is the user the list is filtered by: addresses of other users are not shown.
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
    }

    /**
     * Each miss idles the main looper so queued coroutines run, then sleeps 20 ms so work on other
     * threads can deliver; the check fails with "timed out" after 10 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun locationsViewModel(): LocationsViewModel {
        // Everything runs on the main looper, which the test idles.
        val dispatchers = object : DefaultDispatchers {
            // All three dispatchers are Main, so the view model's work runs only when awaitUntil
            // or compose idles the looper.
            override val io: CoroutineDispatcher = Dispatchers.Main
            override val default: CoroutineDispatcher = Dispatchers.Main
            override val main: CoroutineDispatcher = Dispatchers.Main
        }
        // A new file name per view model, so each store starts empty and no two DataStores share
        // one file.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "address-${System.nanoTime()}.preferences_pb") }
        // The delete goes through OrderRatingApi, while loading goes through AddressApi with the
        // session.
        return LocationsViewModel(GetSavedAddressesUseCase(addressApi, session, JsonValidator()), session,
            DeleteAddressUseCase(orderRatingApi, JsonValidator()), SelectedAddressUseCase(store), ReverseGeocoder(context),
            dispatchers)
    }

    @Test
    fun theUsersSavedAddressesAreListed() {
        // The arguments are address id, user id, name, address, latitude, longitude and a last
        // null value.
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(11, 7, "Home", "Olaya St", "24.7", "46.6", null)
        // Belongs to user 8, so it must not appear in the list.
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(12, 8, "Other", "Malqa", "24.8", "46.61", null)
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(13, 7, "Work", "King Fahd Rd", "24.75", "46.65", null)
        val model = locationsViewModel()

        // loadLocations is launched in viewModelScope and runs on Main when the looper is idled.
        model.viewModelScope.launch { model.loadLocations() }
        awaitUntil { model.uiState.value.addresses.isNotEmpty() }
        // Only user 7's addresses, in the server's order. Below, 24.75004 differs from Work's
        // 24.75 by 0.00004° of latitude, about 4.4 m, so findAddressNear returns Work's id.
        assertEquals(listOf("Home", "Work"), model.uiState.value.addresses.map { it.name })
        // A point 5 m from a saved address is that address.
        assertEquals("13", model.findAddressNear(24.75004, 46.65)?.addressId)
    }

    @Test
    fun aDeletedAddressLeavesTheListAndTheBackend() {
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(11, 7, "Home", "Olaya St", "24.7", "46.6", null)
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(13, 7, "Work", "King Fahd Rd", "24.75", "46.65", null)
        val model = locationsViewModel()
        model.viewModelScope.launch { model.loadLocations() }
        awaitUntil { model.uiState.value.addresses.size == 2 }

        // Deletes the first listed address, Home with id 11.
        model.deleteAddress(model.uiState.value.addresses.first())
        awaitUntil { model.uiState.value.addresses.size == 1 }
        assertEquals("Work", model.uiState.value.addresses.single().name)
        // The server keeps only Work, id 13, so the delete reached the server and not just the
        // list.
        assertEquals(listOf(13), SavedAddressesRoutes.addresses.map { it.addressId })
    }

    @Test
    fun aNewAddressIsSavedForTheUserAndItsIdKept() {
        // Needs only the address api and the session; no dispatchers are passed, so its timing is
        // not controlled like LocationsViewModel's.
        val model = SaveNewAddressViewModel(SaveAddressUseCase(addressApi, session, JsonValidator()))

        // The callback is empty; the test reads the state instead.
        model.saveAddress(BaseLatLng(24.71, 46.62), "Tahlia St, Riyadh", "Flat 4") {}
        // addressId stays empty until the save answer arrives.
        awaitUntil { model.addressStateReadOnly.value.addressId.isNotEmpty() }
        val saved = SavedAddressesRoutes.addresses.single()
        assertEquals(saved.addressId.toString(), model.addressStateReadOnly.value.addressId)
        // The third argument to saveAddress is stored as the name and the second as the address;
        // the coordinates are sent as strings, and the user id comes from the session.
        assertEquals(listOf(7, "Flat 4", "Tahlia St, Riyadh", "24.71", "46.62"),
            listOf(saved.userId, saved.name, saved.address, saved.lat, saved.lon))
    }

    @Test
    fun theDeliveryScreenScrollsToTheSavedAddressAtTheSelectedPoint() {
        // Home and Work share a longitude; the selected point is Work's.
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(11, 7, "Home", "Olaya St", "24.7", "46.6", null)
        SavedAddressesRoutes.addresses += SavedAddressesRoutes.SavedAddress(13, 7, "Work", "King Fahd Rd", "24.75", "46.6", null)
        val model = locationsViewModel()
        model.viewModelScope.launch { model.loadLocations() }
        awaitUntil { model.uiState.value.addresses.size == 2 }
        // Created outside composition and passed to LazyRow, so the test can read
        // firstVisibleItemIndex after the scroll.
        val listState = LazyListState()
        lateinit var scope: CoroutineScope
        // Each of the two items fills the row's width, so scrolling to index 1 makes it the first
        // visible item.
        compose.setContent {
            // Captures the composition's coroutine scope; the scroll is launched in it below.
            scope = rememberCoroutineScope()
            LazyRow(state = listState) { items(2) { Box(Modifier.fillParentMaxWidth().height(10.dp)) } }
        }

        // The selected point equals Work's coordinates; longitude alone cannot tell Home from
        // Work, so the match must use latitude too.
        val selected = mutableStateOf(AddressState(latLng = BaseLatLng(24.75, 46.6)))
        compose.runOnIdle { scope.launch { scrollToSelectedAddress(model, listState, selected) } }
        compose.waitForIdle()
        // Index 1 is Work, the second address loaded.
        assertEquals(1, listState.firstVisibleItemIndex)
    }
}

/*
 * Tests two map view models against BackendStub under Robolectric, with each model built as Hilt
 * builds it. setUp seeds branch 5 in MapsRoutes and sets a device id, then sets up a plain
 * ComponentActivity. viewModel asks that activity's Hilt component for a HiltViewModelFactory, so
 * each model gets its injected dependencies. A test calls one model method, then polls the model's
 * state with awaitUntil, which runs the main looper where results are posted. tearDown destroys
 * the activity.
 */
package net.fendevik.googlemaps.presentation

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MapsRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The delivery map's view models as Hilt wires them (ids 381 and 382), against the backend
 * stand-in: the delivery charge for the point picked and a branch's schedule dates.
 */
@RunWith(RobolectricTestRunner::class)
class MapsViewModelsTest {

    /**
     * Built afresh in each setUp, so viewModel may only be called after it.
     */
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Branch 5 sits at 24.70, 46.60 with a 5 km range and a fee of 12. The in-range point
        // 24.71, 46.61 is about 1.1 km north and 1.0 km east, so about 1.5 km away.
        MapsRoutes.branches[5] = MapsRoutes.Branch(lat = 24.70, lon = 46.60, rangeKm = 5.0, fee = 12.0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // setup() moves the activity through create, start and resume, so view models attach to a
        // live lifecycle.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Destroying the activity clears its view models.
        controller.destroy()
    }

    /**
     * Casting the generated component gives the keys and builder that HiltViewModelFactory needs.
     * ViewModelProvider keeps one instance per class for the activity, so a second call in the
     * same test returns the same model.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        val activity = controller.get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        return ViewModelProvider(activity, factory)[type]
    }

    /**
     * Polls for at most 45 s and fails with "timed out" once that passes. Each round idles the
     * main looper so posted results run, then sleeps 20 ms to let background work go on.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 45_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPointInTheBranchsRangeShowsItsDeliveryCharge() {
        val model = viewModel(BaseMapsViewModel::class.java)

        model.fetchDeliveryCharge(branchId = 5, targetLatLng = BaseLatLng(24.71, 46.61), subTotal = 40.0)
        // The wait ends on any text other than "0", so the assertion sees the first value the
        // fetch produced.
        awaitUntil { model.deliveryChargeText.value != "0" }
        assertTrue(model.deliveryChargeText.value, model.deliveryChargeText.value.contains("12"))
    }

    @Test
    fun aPointOutOfRangeClearsTheChargeText() {
        val model = viewModel(BaseMapsViewModel::class.java)

        // About 40 km from the branch, beyond its 5 km: the backend refuses with 400.
        model.fetchDeliveryCharge(branchId = 5, targetLatLng = BaseLatLng(25.05, 46.70), subTotal = 40.0)
        awaitUntil { model.deliveryChargeText.value != "0" }
        assertEquals("", model.deliveryChargeText.value)
    }

    @Test
    fun theBranchsScheduleDatesAreLoaded() {
        // One date holding one group of two slots, so the model should list exactly one date.
        MapsRoutes.schedules[5] = listOf(
            MapsRoutes.ScheduleDate(1_700_000_000_000, listOf(listOf(
                MapsRoutes.ScheduleSlot(1_700_036_000_000, "10:00 AM"),
                MapsRoutes.ScheduleSlot(1_700_039_600_000, "11:00 AM")))))
        val model = viewModel(ConfirmDeliveryLocationViewModel::class.java)

        model.getScheduleOrderDates(5)
        awaitUntil { model.uiState.value.items.isNotEmpty() }
        // single() fails if the model produced more than one date.
        val date = model.uiState.value.items.single()
        assertEquals(1_700_000_000_000, date.slotDate)
        // flatten keeps the groups' order, so the slot times must come back in the order seeded.
        assertEquals(listOf("10:00 AM", "11:00 AM"), date.slots.flatten().map { it.displayTime })
    }
}

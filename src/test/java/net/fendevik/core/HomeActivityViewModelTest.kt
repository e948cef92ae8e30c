/*
 * Gets the home activity's view model the way Hilt would supply it and checks two behaviours:
 * pending deep-link navigation state, and the check that decides whether a location moved.
 * homeViewModel sets up a real ComponentActivity under Robolectric, takes its generated component,
 * and passes a HiltViewModelFactory to a ViewModelProvider, so the model arrives with its injected
 * dependencies.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.huaweimaps.data.BaseLatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityViewModelTest {

    private fun homeViewModel(): HomeActivityViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The generated component is cast to ApplicationComponentMarker to reach viewModelKeys and
        // viewModelComponentBuilder, which the factory needs.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // Each call sets up a new activity, so each test gets its own view model.
        return ViewModelProvider(activity, factory)[HomeActivityViewModel::class.java]
    }

    @Test
    fun deepLinkRequestsWaitUntilClearedAndResetDropsThemAll() {
        val model = homeViewModel()
        // "Share Menu Item" and "Share Restaurant" deep links leave their navigation pending.
        model.setSelectedMenuItem("item-9", "rest-4", 2)
        model.setSearchId("rest-4", 2)
        assertEquals(HomeActivityViewModel.SelectedMenuItem("item-9", "rest-4", 2), model.selectedItem.value)
        assertEquals("rest-4", model.partnerName.value)
        assertEquals(2, model.partnerType.intValue)
        // HomeActivity.clearSessionData drops every pending navigation at once.
        model.resetSearchId()
        // After the reset, the item is null, the partner name is "" and the partner type is 0.
        assertNull(model.selectedItem.value)
        assertEquals("", model.partnerName.value)
        assertEquals(0, model.partnerType.intValue)
    }

    @Test
    fun aLocationIsStoredOnlyWhenItMoved() {
        val model = homeViewModel()
        // Identical coordinates count as no move, while a change of 0.1 in longitude, from 46.6 to
        // 46.7, counts as a move.
        assertFalse(model.isLocationChanged(BaseLatLng(24.7, 46.6), BaseLatLng(24.7, 46.6)))
        assertTrue(model.isLocationChanged(BaseLatLng(24.7, 46.6), BaseLatLng(24.7, 46.7)))
    }
}

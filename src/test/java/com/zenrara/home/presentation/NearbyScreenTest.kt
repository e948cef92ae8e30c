package com.zenrara.home.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.core.utilities.view.UiState
import com.zenrara.home.HomeView
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.recordingProxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nearby tab lists the stores around the saved point and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
class NearbyScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val calls = mutableListOf<String>()
    private val navigator = recordingProxy<HomeView>(calls)

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.PIK)
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753), city = "Riyadh")).first() }
    }

    @Test
    fun theNearbyStoresOpenTheTappedOne() {
        val vm = HomeViewModel()
        compose.setContent { NearbyScreen(navigator, vm, onLocationSet = {}, title = "Nearby") }
        // The home's sections share the loader with the list: loaded once the saved point's address is in, they hide the
        // stores until they are in (or have failed); the list is waited for once both are in.
        await(30_000) {
            now(vm.getUiStateWrapper()).takeIf { state -> !state.isLoading && !state.nearByData.isNullOrEmpty() &&
                state.cmsListState.let { it != PaginationState<Any>() && it.loadState != UiState.Loading } }
        }
        compose.waitForIdle()

        compose.onNodeWithText("Fresh Market Olaya").assertExists()
        compose.onNodeWithText("Gadget Hub").performClick()
        compose.waitForIdle()

        assertEquals(listOf("openProduct 200"), calls.filter { it.startsWith("open") })
    }
}

package net.fendevik.destinations

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import net.fendevik.tablereservation.domain.model.Feature
import net.fendevik.tablereservation.domain.model.FeatureTypes
import net.fendevik.tablereservation.domain.model.ReservationType
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.domain.model.VenueFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckAvailabilityScreenDestinationTest {

    // Texts as venues send them: spaces, slashes, query characters, percent signs, Arabic.
    private val venue = Venue(
        7, "Café 50% / Grill & Bar", "Grill", "1.2 km", "4.5", 12, "https://img.example/a b/logo.png",
        "https://img.example/cover.png?x=1&y=2", "https://menu.example/m#1", "https://maps.example/?q=24.7,46.6",
        "مطعم جديد", "No shorts / no pets", true, 1, 8, listOf("Wi-Fi", "Kids area"), listOf("https://img.example/1.png"),
        VenueFeature("Parking", "Valet"), VenueFeature("Pay", "Cash / Card"), VenueFeature("Days", "Sun-Thu"),
        VenueFeature("Today", "12:00 PM - 11:00 PM"), "$$", 30, "King Fahd Rd, Riyadh", ReservationType.TIME,
        "https://img.example/map.png", 2, "2026-12-15", "yes", 3, "Smart casual", "", "Indoor/Outdoor", "1",
        listOf(Feature(FeatureTypes.PARKING, "Free parking")),
    )

    /** Navigates as DestinationsNavigator.navigate(direction) does and returns the opened entry. */
    private fun open(route: String) = NavHostController(ApplicationProvider.getApplicationContext()).run {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            composable(CheckAvailabilityScreenDestination.route, CheckAvailabilityScreenDestination.arguments) {}
        }
        navigate(route)
        currentBackStackEntry!!
    }

    private fun assertSameVenue(back: Venue) {
        assertEquals(
            listOf(venue.id, venue.name, venue.logoUrl, venue.coverUrl, venue.menuUrl, venue.locationUrl, venue.about,
                venue.guidelines, venue.images, venue.workingDays.description, venue.priceScale, venue.seatingTypes,
                venue.featuresList.single().title, venue.reservationType),
            listOf(back.id, back.name, back.logoUrl, back.coverUrl, back.menuUrl, back.locationUrl, back.about,
                back.guidelines, back.images, back.workingDays.description, back.priceScale, back.seatingTypes,
                back.featuresList.single().title, back.reservationType),
        )
    }

    @Test
    fun venueSurvivesTheRouteToTheScreenAndItsSavedState() {
        val entry = open(CheckAvailabilityScreenDestination(venue).route)
        assertEquals(CheckAvailabilityScreenDestination.route, entry.destination.route)

        // What Content reads (argsFrom the entry's bundle) and what a view model reads from its
        // SavedStateHandle both give the venue back whole.
        assertSameVenue(CheckAvailabilityScreenDestination.argsFrom(entry).venue)
        val state = SavedStateHandle(entry.arguments!!.keySet().associateWith { entry.arguments!!.get(it) })
        assertSameVenue(CheckAvailabilityScreenDestination.argsFrom(state).venue)
    }

    @Test
    fun aMissingVenueIsRefused() {
        assertThrows(RuntimeException::class.java) { CheckAvailabilityScreenDestination.argsFrom(SavedStateHandle()) }
    }
}

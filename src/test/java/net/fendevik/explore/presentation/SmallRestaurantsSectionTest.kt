/*
 * Renders SmallRestaurantsSection under Robolectric with two restaurants, taps the second one by
 * its visible name, and checks that the click callback received that restaurant together with its
 * position in the list.
 */
package net.fendevik.explore.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.explore.presentation.components.SmallRestaurantsSection
import net.fendevik.restaurants.domain.model.HomeRestaurant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The explore tab's small-restaurants row: its snapping row draws the restaurants and reports taps. */
@RunWith(RobolectricTestRunner::class)
class SmallRestaurantsSectionTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Builds a RestaurantDto and converts it with toHomeRestaurant; the !! makes the test fail
     * outright if that conversion yields null.
     */
    private fun restaurant(id: Int, name: String) = RestaurantDto(
        restaurantId = id, restaurantName = name, branchId = id * 10, branchName = "Olaya",
        cuisines = listOf("Burgers"), lat = 24.7, lon = 46.7, logo = "", distance = 1.2
    ).toHomeRestaurant()!!

    @Test
    fun aTappedRestaurantIsReportedWithItsPlaceInTheRow() {
        val clicks = mutableListOf<Pair<HomeRestaurant, Int>>()
        val restaurants = listOf(restaurant(7, "Burger House"), restaurant(8, "Shawarma Corner"))
        compose.setContent { SmallRestaurantsSection(restaurants) { restaurant, index -> clicks += restaurant to index } }

        compose.onNodeWithText("Shawarma Corner").performClick()
        compose.waitForIdle()

        // Exactly one click is expected: restaurant id 8 at index 1, the zero-based position of
        // the second entry in the list.
        assertEquals(listOf(8 to 1), clicks.map { it.first.restaurantId to it.second })
    }
}

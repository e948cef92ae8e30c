/*
 * Builds NewMenuPageViewModel straight from a SavedStateHandle holding restaurantId "7", with no
 * backend or Koin. It checks the state before and after DefaultManipulator.
 */
package net.fendevik.menu

import androidx.lifecycle.SavedStateHandle
import net.fendevik.newmenupage.presentation.manipulator.NewMenuPageManipulator
import net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** NewMenuPage's own view model: the restaurant id from the route, and the story marked visited. */
@RunWith(RobolectricTestRunner::class)
class NewMenuPageViewModelTest {

    @Test
    fun theRouteIdWinsAndTheStoryIsMarkedVisited() {
        val model = NewMenuPageViewModel(SavedStateHandle(mapOf("restaurantId" to "7")))
        assertEquals("7", model.state.value.restaurantId)
        // storyVisited starts as null, not false, and stays that way until an event sets it.
        assertEquals(null, model.state.value.storyVisited)

        model.onEvent(NewMenuPageManipulator.DefaultManipulator)
        assertEquals(true, model.state.value.storyVisited)
    }
}

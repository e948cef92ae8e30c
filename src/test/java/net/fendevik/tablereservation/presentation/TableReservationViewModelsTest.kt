/*
 * Checks the reservation view models against the routes that BackendStub serves, under
 * Robolectric. Each view model is driven through onEvent, and its state flow is polled with await
 * until a predicate holds. The tests then check what the state holds and what
 * TableReservationRoutes.requests recorded as sent. Within a test the order of steps matters:
 * bookings made by reserve use up tables, so later availability queries and bookings in the same
 * test see fewer slots or are refused.
 */
package net.fendevik.tablereservation.presentation

import android.os.Looper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.stubs.TableReservationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TableReservationViewModelsTest {

    @Before
    fun setUp() {
        // start comes before reset in every test; reset clears bookings and recorded requests left
        // by an earlier test, which reservations.single() and requests(...).last() rely on.
        BackendStub.start()
        BackendStub.reset()
        // With no token set, no token is carried over from an earlier test before the first view
        // model signs in.
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
    }

    /** Runs the main looper until the state satisfies [until]; the calls go to the local stand-in. */
    private fun <T> await(flow: Flow<T>, until: (T) -> Boolean): T {
        // A 15 second deadline; once it passes, check throws an IllegalStateException whose
        // message holds the last state seen.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // Idling first applies any answers already posted to the main looper, so the value
            // read next is as fresh as possible.
            shadowOf(Looper.getMainLooper()).idle()
            // await is not a suspend function, so runBlocking is needed; first() takes a single
            // value and returns.
            val value = runBlocking { flow.first() }
            if (until(value)) return value
            check(System.currentTimeMillis() < end) { "timed out at $value" }
            // The pause gives the request threads time to answer before the looper is idled again.
            Thread.sleep(20)
        }
    }

    private fun home(): HomeReservationViewModel = HomeReservationViewModel().also {
        // Signs in to the TR API, then loads venues, areas and reservations.
        it.onEvent(FilterEvent.FilterByLocation(24.7, 46.7))
        // Both lists must be non-empty, so home() returns only after the venues and the areas have
        // both loaded.
        await(it.stateHolder) { s -> !s.isLoading && s.restaurants.isNotEmpty() && s.areas.isNotEmpty() }
    }

    /**
     * The request is always for venue 10 on 2030-01-10; a time of "19:00" becomes "2030-01-10
     * 19:00:00".
     */
    private fun reserve(zoneId: Int, time: String, persons: Int): ReservationPaymentViewState {
        val payment = ReservationPaymentViewModel()
        payment.onEvent(ReservationAction.Reserve(ReserveRequestModel(10, "2030-01-10 $time:00", "window seat", persons, zoneId, 1, false)))
        // A refusal ends the wait as well, so callers can assert on error; e.g. the second outdoor
        // booking below returns with confirmReservation null.
        return await(payment.state) { !it.reserveLoading && (it.confirmReservation != null || it.error != null) }
    }

    @Test
    fun venuesFilterByAreaKeywordAndCuisine() {
        val byArea = AreaFilterViewModel()
        byArea.onEvent(VenuesAction.GetVenuesByArea(24.7, 46.7, 2))
        // The predicate also accepts an empty result, so a wrong area fails the assertion below
        // rather than timing out.
        var area = await(byArea.uiState) { !it.isLoading && (it.venues.isNotEmpty() || it.isEmpty) }
        assertEquals(listOf("Sakura House"), area.venues.map { it.name })
        // An area with no venues is empty, not an error.
        byArea.onEvent(VenuesAction.GetVenuesByArea(24.7, 46.7, 3))
        area = await(byArea.uiState) { !it.isLoading && it.isEmpty }
        assertNull(area.error)

        val home = home()
        home.onEvent(FilterEvent.FilterByKeyword("  olive "))
        var state = await(home.stateHolder) { !it.isLoading && it.restaurants.size == 1 }
        assertEquals("Olive Terrace", state.restaurants.single().name)
        assertEquals("olive", TableReservationRoutes.requests("/Venue").last().query["keyword"])

        // The advanced filter keeps the keyword: no Japanese venue is called "olive".
        home.onEvent(FilterEvent.FilterByAdvanced(null, emptyList(), listOf(2)))
        state = await(home.stateHolder) { !it.isLoading && it.isEmpty }
        assertTrue(state.restaurants.isEmpty())
        // A blank keyword drops the keyword but keeps cuisine 2, so only Sakura House comes back.
        home.onEvent(FilterEvent.FilterByKeyword(" "))
        state = await(home.stateHolder) { !it.isLoading && !it.isEmpty }
        assertEquals(listOf("Sakura House"), state.restaurants.map { it.name })
    }

    @Test
    fun availabilityFollowsTheTablesLeftAndTheGuestLimits() {
        // A predicate of true returns the current state at once; home() has already waited for the
        // lists.
        val homeState = home().stateHolder.let { await(it) { true } }
        assertEquals(listOf("Olive Terrace", "Sakura House"), homeState.restaurants.map { it.name })

        val availability = CheckRestaurantAvailabilityViewModel()
        availability.onEvent(ReservationFormAction.UpdateVenueId(10))
        availability.onEvent(ReservationFormAction.UpdateSelectedDate("2030-01-10"))
        availability.onEvent(ReservationFormAction.UpdateGuestsCount(2))
        // Venue, date and guest count are each sent as their own event, and the slots only need to
        // arrive once all three are set.
        var state = await(availability.uiState) { !it.isLoading && it.slots.isNotEmpty() }
        // capacity holds the zone ids here: slots[0] is zone 101 and slots[1] is zone 102.
        assertEquals(listOf(101, 102), state.slots.map { it.capacity })
        assertEquals(listOf("2030-01-10T19:00:00", "2030-01-10T21:00:00"), state.slots[0].slots)

        // The indoor zone has two tables: after two reservations at 19:00 that slot is gone.
        reserve(101, "19:00", 2)
        // Two bookings of 2 and 3 guests use up both indoor tables at 19:00.
        reserve(101, "19:00", 3)
        // Changing the guest count makes the view model query again, so the answer reflects the
        // two bookings.
        availability.onEvent(ReservationFormAction.UpdateGuestsCount(4))
        state = await(availability.uiState) { !it.isLoading }
        assertEquals(listOf("2030-01-10T21:00:00"), state.slots[0].slots)

        // More guests than the venue takes: the server's message, and no slots.
        availability.onEvent(ReservationFormAction.UpdateGuestsCount(9))
        // The wait checks only isLoading; the assertions then require an empty result carrying the
        // server's error text.
        state = await(availability.uiState) { !it.isLoading }
        assertTrue(state.isEmpty)
        assertEquals("Guests must be 1 to 6", state.error)
    }

    @Test
    fun reservationIsConfirmedOnlyOnceItsPaymentIs() {
        val home = home()
        val booked = reserve(102, "20:00", 2)
        val confirmation = booked.confirmReservation!!
        assertTrue(confirmation.isRedirectRequired)
        // The total traced from the booking: 2 × 120.0 × 1.15 = 276.0, compared within 0.001.
        assertEquals(2 * 120.0 * 1.15, confirmation.totalAmount, 0.001)
        assertTrue(confirmation.redirectUrl.endsWith(confirmation.referenceNo))
        // The date is sent in the space-separated form that reserve builds, not the ISO form the
        // slots use.
        assertEquals("2030-01-10 20:00:00", TableReservationRoutes.requests("/Reservation/reserve").last().json().asJsonObject["desiredDateTime"].asString)

        // The one outdoor table is taken: a second booking is refused with the server's message.
        val refused = reserve(102, "20:00", 2)
        assertNull(refused.confirmReservation)
        assertEquals("This slot is fully booked", refused.error)

        // ClearFilters reloads the lists, so the new booking is read back; before payment its
        // status is NEW.
        home.onEvent(FilterEvent.ClearFilters)
        var reservation = await(home.stateHolder) { !it.isLoading && it.reservations.isNotEmpty() }.reservations.single()
        assertEquals(ReservationStatus.NEW, reservation.reservationStatus)

        PayRoutes.markPaid(confirmation.referenceNo)
        // A second ClearFilters refetches after markPaid, and the wait lasts until the single
        // reservation reads CONFIRMED.
        home.onEvent(FilterEvent.ClearFilters)
        reservation = await(home.stateHolder) { s -> s.reservations.singleOrNull()?.reservationStatus == ReservationStatus.CONFIRMED }.reservations.single()
        assertEquals(confirmation.referenceNo, reservation.referenceNo)

        home.onEvent(FilterEvent.CancelReservation(reservation.uuid))
        // The wait lasts until a cancellation message arrives; isReservationCancelled must then be
        // true.
        val cancelled = await(home.stateHolder) { it.cancellationMessage != null }
        assertTrue(cancelled.isReservationCancelled)
    }
}

/*
 * Drives the main view model's rating flow against the stubbed session. The model is built in a
 * fresh ViewModelStore, and its state flow is polled until the rating dialog shows. Three events
 * then fill the form, and a submit brings the thank-you dialog. The store is cleared in finally,
 * so the model is released even when an assertion fails.
 */
package com.zenrara.main.presentation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop's rating sheet: a signed-in user who has not rated is asked, rates and is thanked. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @Test
    fun aSignedInUserIsAskedToRateAndIsThankedAfterRating() {
        ShopTestSession.start(Tenant.FENDEVIK)
        ShopTestSession.signIn()
        val store = ViewModelStore()
        try {
            val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[MainViewModel::class.java]
            // The takeIf yields null until the dialog shows and loading has ended, so the
            // suggestions are read only from a settled state.
            val asked = await(30_000) { now(vm.uiStateFlow).takeIf { it.showPikRatingDialog && !it.isLoading } }
            assertEquals(listOf("Delivery", "Prices"), asked.suggestions.map { it.name })

            vm.onEvent(RatingEvent.StarRatingSelected(4.0))
            vm.onEvent(RatingEvent.SuggestionSelected(asked.suggestions.first()))
            vm.onEvent(RatingEvent.CommentChanged("Fast"))
            val filled = await(30_000) { now(vm.uiStateFlow).takeIf { it.comment == "Fast" } }
            // Only the first suggestion was selected, so the selection flags come back as true and
            // then false.
            assertEquals(listOf(true, false), filled.suggestions.map { it.isSelected })

            vm.onEvent(RatingEvent.SubmitRating)
            val thanked = await(30_000) { now(vm.uiStateFlow).takeIf { it.showRatingSuccessDialog } }
            assertFalse(thanked.showPikRatingDialog)
            assertEquals("Thank you for your feedback!\nWe'll continue working to meet your expectations", thanked.successMessage)
        } finally {
            store.clear()
        }
    }
}

/*
 * Checks the rating repository against the stub. Signed out, the prompt flow emits nothing. Signed
 * in, it asks the user to rate. Submitting a rating returns a success message and an in-app rating
 * flag, after which the user is no longer asked.
 */
package com.zenrara.rating.data.repository

import com.zenrara.ShopTestSession
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.rating.domain.model.ShouldUserRate
import com.zenrara.rating.domain.model.SubmitRating
import com.zenrara.rating.domain.model.SubmitRatingResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingRepositoryImplTest {
    @Test
    fun aSignedInUserIsAskedToRateUntilTheyHaveRated() = runBlocking {
        // The session starts without signing in, so the first query is made as a signed-out user.
        ShopTestSession.start(Tenant.FENDEVIK)
        val repository = RatingRepositoryImpl()
        // toList collects the whole flow; signed out, it completes with no emission at all.
        assertTrue(repository.shouldUserRate().toList().isEmpty())

        ShopTestSession.signIn()
        // A cast to NetworkSuccess fails the test with ClassCastException if the result was an
        // error.
        val ask = (repository.shouldUserRate().first() as NetworkResult.NetworkSuccess<ShouldUserRate>).data
        assertTrue(ask.shouldUserRate)
        // Sends the top rating with the server's own suggestions echoed back and a short comment.
        val sent = (repository.submitRating(SubmitRating(5.0, ask.suggestions, "Fast")).first() as NetworkResult.NetworkSuccess<SubmitRatingResponse>).data
        assertTrue(sent.showInAppRating)
        assertEquals("We're glad you had a great experience", sent.successMessage)
        // Once a rating has been submitted, the server stops asking.
        assertFalse((repository.shouldUserRate().first() as NetworkResult.NetworkSuccess<ShouldUserRate>).data.shouldUserRate)
    }
}

/*
 * Wraps the rating network calls in flows of NetworkResult, turning failures of the remote flows
 * into error results and mapping responses into domain models. The session source, remote source
 * and response mapper are built on first use through the companion factories. shouldUserRate
 * checks the stored login state before calling the remote; submitRating sends the input as a
 * request DTO.
 */
package com.zenrara.rating.data.repository

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.rating.data.remote.source.RatingRemoteImpl
import com.zenrara.rating.domain.mapper.ShouldUserRateMapper
import com.zenrara.rating.domain.mapper.toRequestDto
import com.zenrara.rating.domain.mapper.SubmitRatingResponseMapper
import com.zenrara.rating.domain.model.SubmitRating
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class RatingRepositoryImpl {

    companion object {
        private fun createRemote() = RatingRemoteImpl()
        private fun createSessionSource() = SessionLocalStoreImpl()
        private fun createResponseMapper() = ShouldUserRateMapper()
        private fun createMapper(rating: SubmitRating) = SubmitRatingResponseMapper(rating.rating)
    }

    private val sessionSource by lazy { createSessionSource() }
    private val remote by lazy { createRemote() }
    private val responseMapper by lazy { createResponseMapper() }

    suspend fun shouldUserRate() = flow {
        // When logged out, the flow completes without emitting, so collectors get neither success
        // nor error.
        if (!sessionSource.isLoggedIn) return@flow
        // A failure from the remote flow is wrapped through ErrorMapper as an error result instead
        // of propagating.
        remote.shouldUserRate().catch {
            emit(NetworkResult.error(ErrorMapper.map(it)))
        }.collect { shouldUserRate ->
            emit(responseMapper.toShouldUserRate(shouldUserRate).let { NetworkResult.success(it) })
        }
    }

    suspend fun submitRating(rating: SubmitRating) = flow {
        // Built only when the first response is collected, and it carries the submitted rating
        // value into the mapping.
        val request by lazy { createMapper(rating) }
        remote.submitRating(rating.toRequestDto()).catch {
            emit(NetworkResult.error(ErrorMapper.map(it)))
        }.collect { submitRatingResponse ->
            emit(request.toSubmitRatingResponse(submitRatingResponse).let { NetworkResult.success(it) })
        }
    }

}

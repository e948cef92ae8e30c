package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Fetches membership data from the remote data source as a cold [Flow].
 *
 * This function wraps the remote API call in a [flow] builder.
 * The remote fetch is executed on the remote source's dispatcher, and upon successful
 * completion, emits a mapped [DomainMembership] value downstream.
 *
 * ### How It Works:
 * 1. Calls [RemoteLoyaltySource.fetchLoyaltyInformation] using the provided [id] and [type].
 * 2. Maps the resulting DTO using [toMembershipInfo].
 * 3. Emits the domain object to the collecting coroutine.
 *
 * @param id The identifier sent with the request.
 * @param type The type sent with the request.
 * @return A [Flow] emitting a [DomainMembership] object when data is available.
 */
internal fun LoyaltyRepositoryImpl.fetchLoyaltyFlow(
    id: Int,
    type: String,
): Flow<DomainMembership> = flow {
    // Inside run, ioDispatcher refers to the remote source's dispatcher, not the repository's.
    val domainLoyaltyInformation = remoteLoyaltySource.run {
        withContext(ioDispatcher) {
            fetchLoyaltyInformation(
                userId = id.toString(),
                userType = type,
            )
        }
    }.toMembershipInfo()

    // Emits exactly once. If the fetch fails, the exception reaches the collector and nothing is
    // emitted.
    emit(domainLoyaltyInformation)
}

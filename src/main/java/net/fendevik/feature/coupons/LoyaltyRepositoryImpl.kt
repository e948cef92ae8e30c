/*
 * Implements CouponsContract so each call returns a cold Flow that emits one result per
 * collection; three methods hand off to separate flow objects given this repository, while
 * setMembershipId fetches and maps inline.
 */
package net.fendevik.feature.coupons

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class LoyaltyRepositoryImpl(
    val remoteLoyaltySource: RemoteLoyaltySource,
    val ioDispatcher: CoroutineDispatcher,
) : CouponsContract {

    /**
     * The delegate is constructed inside flow{}, so each collection builds a fresh one.
     */
    override fun getMyCouponsProviders(cartId: String): Flow<List<DomainProvidersItem>> =
        flow { EarnPointProvidersFlow(this@LoyaltyRepositoryImpl, cartId).collect(this) }

    override fun setMembershipId(id: Int, membershipId: String): Flow<DomainMembership> = flow {
        // Runs on the remote source's dispatcher, not on this class's ioDispatcher.
        val membershipDto = withContext(remoteLoyaltySource.ioDispatcher) {
            MembershipFetchLambda(remoteLoyaltySource, id, membershipId).invoke()
        }
        emit(membershipDto.toMembershipInfo())
    }

    override fun deleteMembership(providerId: Int): Flow<DomainMembership> =
        flow { ProviderMembershipFlow(this@LoyaltyRepositoryImpl, providerId).collect(this) }

    override fun rangeMembership(providerId: Int, membershipId: Int): Flow<DomainMembership> =
        flow { ProviderMembershipRangeFlow(this@LoyaltyRepositoryImpl, providerId, membershipId).collect(this) }
}

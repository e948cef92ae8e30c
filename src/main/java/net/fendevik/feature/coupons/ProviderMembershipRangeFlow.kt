package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Fetches membership information for the two given values on the IO dispatcher
 * and emits it as a domain model.
 */
internal class ProviderMembershipRangeFlow(
    private val repository: LoyaltyRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
) {
    /**
     * limit and offset go to MembershipPostLambda in that order. The flow emits a single value per
     * collection.
     */
    suspend fun collect(collector: FlowCollector<DomainMembership>) {
        val membershipDto = withContext(repository.remoteLoyaltySource.ioDispatcher) {
            MembershipPostLambda(repository.remoteLoyaltySource, limit, offset).invoke()
        }
        collector.emit(membershipDto.toMembershipInfo())
    }
}

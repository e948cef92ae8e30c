/*
 * Fetches membership data for providerId on the remote source's IO dispatcher and emits it once,
 * converted with toMembershipInfo.
 */
package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ProviderMembershipFlow(
    private val repository: LoyaltyRepositoryImpl,
    private val providerId: Int,
) {
    suspend fun collect(collector: FlowCollector<DomainMembership>) {
        val membershipDto = withContext(repository.remoteLoyaltySource.ioDispatcher) {
            MembershipFetchLambda2(repository.remoteLoyaltySource, providerId).invoke()
        }
        // The conversion and emit run back in the collector's own context after withContext
        // returns.
        collector.emit(membershipDto.toMembershipInfo())
    }
}

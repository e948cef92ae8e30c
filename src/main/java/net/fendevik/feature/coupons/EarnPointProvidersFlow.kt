/*
 * Fetches the earning providers for providerId on the remote source's IO dispatcher, turns each
 * non-null DTO into a DomainProvidersItem with defaults for missing fields, and emits the whole
 * list once to the collector.
 */
package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Fetches the loyalty/earning providers list and maps DTOs to domain models.
 */
internal class EarnPointProvidersFlow(
    private val repository: LoyaltyRepositoryImpl,
    private val providerId: String,
) {

    suspend fun collect(collector: FlowCollector<List<DomainProvidersItem>>) {
        val remoteProviders =
            withContext(repository.remoteLoyaltySource.ioDispatcher) {
                LoyaltyPointsFetchLambda(repository.remoteLoyaltySource, providerId).invoke()
            }

        // Null entries are dropped. A missing id becomes Int.MIN_VALUE, missing strings become
        // empty, missing points become 0, missing flags become false, and absent memberships
        // become an empty list.
        val domainProviders = remoteProviders.filterNotNull().map { providerDto ->
            DomainProvidersItem(
                providerId = providerDto.providerId ?: Int.MIN_VALUE,
                providerName = providerDto.providerName ?: "",
                points = providerDto.points?.toInt() ?: 0,
                pointsMsg = providerDto.pointsMsg ?: "",
                hasDefault = providerDto.hasDefault ?: false,
                logo = providerDto.logo ?: "",
                memberships = providerDto.membershipsDto?.map { membershipDto ->
                    DomainMembershipsItem(
                        id = membershipDto.id ?: Int.MIN_VALUE,
                        membershipId = membershipDto.membershipId ?: "",
                        isDefault = membershipDto.isDefault ?: false,
                    )
                } ?: emptyList(),
            )
        }

        // The list is emitted once, and it is empty when every entry was null or none came back.
        collector.emit(domainProviders)
    }
}

package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.Flow

/**
 * The loyalty repository: earning providers of a cart and the user's membership numbers.
 */
interface CouponsContract {
    fun getMyCouponsProviders(cartId: String): Flow<List<DomainProvidersItem>>
    fun setMembershipId(id: Int, membershipId: String): Flow<DomainMembership>
    fun deleteMembership(providerId: Int): Flow<DomainMembership>
    fun rangeMembership(providerId: Int, membershipId: Int): Flow<DomainMembership>
}

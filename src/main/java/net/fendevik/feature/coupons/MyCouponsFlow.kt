/*
 * Loads the user's coupons from the remote source and emits them once as DomainMyCoupons, with
 * each DTO mapped by CouponMapper.toCoupon.
 */
package net.fendevik.feature.coupons

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.coupons.data.remote.dto.MyCouponsResponseDto

internal class MyCouponsFlow(private val gateway: MyCouponsRepositoryImpl) {
    suspend fun collect(collector: FlowCollector<DomainMyCoupons>) {
        val response: MyCouponsResponseDto =
            gateway.remoteMyCouponsSource.fetchUserCoupons()
        // A null list in the response becomes empty, so both lists passed on are never null.
        val active = response.activeCoupons?.map { CouponMapper.toCoupon(it) } ?: emptyList()
        val expired = response.expiredCoupons?.map { CouponMapper.toCoupon(it) } ?: emptyList()
        collector.emit(DomainMyCoupons(active, expired))
    }
}

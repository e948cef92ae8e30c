package net.fendevik.feature.coupons

import net.fendevik.feature.coupons.data.remote.dto.MyCouponsResponseDto

/**
 * The remote source of the user's coupons (bound as such in the coupons Koin module).
 */
interface CouponsCallbacks {
    suspend fun fetchUserCoupons(): MyCouponsResponseDto
}

package net.fendevik.feature.coupons

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements CouponsContract. remoteLoyaltySource stays public so extensions such as
 * fetchLoyaltyFlow can reach it.
 */
internal class LoyaltyRepositoryImpl(
    val remoteLoyaltySource: RemoteLoyaltySource,
    private val ioDispatcher: CoroutineDispatcher,
) : CouponsContract

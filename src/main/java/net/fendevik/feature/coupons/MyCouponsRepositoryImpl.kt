package net.fendevik.feature.coupons

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements CouponsListener by delegating to a CouponsCallbacks remote source.
 */
internal class MyCouponsRepositoryImpl(
    private val remoteMyCouponsSource: CouponsCallbacks,
    private val ioDispatcher: CoroutineDispatcher,
) : CouponsListener

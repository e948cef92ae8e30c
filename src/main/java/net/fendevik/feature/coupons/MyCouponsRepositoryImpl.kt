/*
 * Implements CouponsListener, holding a remote coupons source and an IO dispatcher.
 */
package net.fendevik.feature.coupons

import kotlinx.coroutines.CoroutineDispatcher

internal class MyCouponsRepositoryImpl(
    val remoteMyCouponsSource: CouponsCallbacks,
    val ioDispatcher: CoroutineDispatcher,
) : CouponsListener

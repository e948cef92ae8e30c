package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Exposes the remote value and the dispatcher as public properties.
 */
class CouponRepository(
    val remote: GroceryScreenState,
    val ioDispatcher: CoroutineDispatcher,
)

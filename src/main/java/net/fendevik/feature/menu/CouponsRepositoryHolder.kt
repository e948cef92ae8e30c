/*
 * Pairs a MenuSideEffect remote with a CoroutineDispatcher for coupon fetching.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher

class CouponsRepositoryHolder(
    val remote: MenuSideEffect,
    val ioDispatcher: CoroutineDispatcher
)

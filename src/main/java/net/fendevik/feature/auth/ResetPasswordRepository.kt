/*
 * Pairs the remote reset-password source with the dispatcher for its requests.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineDispatcher

class ResetPasswordRepository(
    val remoteResetPasswordSource: RemoteResetPasswordSource,
    val ioDispatcher: CoroutineDispatcher
)

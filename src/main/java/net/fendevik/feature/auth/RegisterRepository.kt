/*
 * Pairs the remote registration source with the dispatcher that RegisterRequestCollector passes to
 * flowOn.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineDispatcher

class RegisterRepository(
    val remoteRegisterSource: RemoteRegisterSource,
    val ioDispatcher: CoroutineDispatcher
)

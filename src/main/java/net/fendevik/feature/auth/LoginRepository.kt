/*
 * Bundles the remote login source, local user store, push-id provider and IO dispatcher.
 * PhoneNumberFlowLambda reads ioDispatcher and runs its upstream flow on it.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.utils.notification.PushIdProvider

public class LoginRepository(
  val `remoteLoginSource`: RemoteLoginSource,
  val `localUserSource`: UserSource,
  val `notificationManager`: PushIdProvider,
  public val ioDispatcher: CoroutineDispatcher,
)

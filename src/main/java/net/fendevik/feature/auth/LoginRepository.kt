package net.fendevik.feature.auth

import kotlinx.coroutines.J
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.utils.notification.PushIdProvider

/**
 * Public so flows built elsewhere can move their upstream work onto it.
 */
public class LoginRepository(
  private val `remoteLoginSource`: RemoteLoginSource,
  private val `localUserSource`: UserSource,
  private val `notificationManager`: PushIdProvider,
  public val ioDispatcher: J,
)

/*
 * Unwraps a Kotlin Lazy as a UserSource; the first call triggers its initialization.
 */
package net.fendevik.core.network.extensions;

import kotlin.Lazy;

import net.fendevik.core.cache.data.local.source.user.UserSource;

public abstract class UserCacheExtensions {
  public static final UserSource getUserSource(Lazy lazyUser) {
    return (UserSource) lazyUser.getValue();
  }
}

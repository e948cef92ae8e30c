/*
 * Builds an AuthApiService by passing the Retrofit to ApiServiceModule.provideRemoteService, the
 * type CartRepositoryFactory requires; null throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.AuthApiService;

public abstract class AuthApiServiceFactory implements Factory {
  public static AuthApiService provideAuthApiService(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRemoteService(retrofit));
  }
}

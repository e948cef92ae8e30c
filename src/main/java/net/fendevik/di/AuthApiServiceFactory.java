package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.AuthApiService;

public abstract class AuthApiServiceFactory implements c {
  /**
   * Built by provideRemoteService; CartRepositoryFactory consumes the resulting AuthApiService.
   */
  public static AuthApiService provideAuthApiService(ApiServiceModule instance, retrofit2.I retrofit) {
    return (AuthApiService) dagger.internal.f.d(instance.provideRemoteService(retrofit));
  }
}

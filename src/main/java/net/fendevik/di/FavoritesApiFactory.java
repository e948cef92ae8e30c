package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.FavoritesApi;

public abstract class FavoritesApiFactory implements c {
  /**
   * FavoritesApi comes from provideSecondaryApi applied to the supplied retrofit2.I.
   */
  public static FavoritesApi provideFavoritesApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (FavoritesApi) dagger.internal.f.d(instance.provideSecondaryApi(retrofit));
  }
}

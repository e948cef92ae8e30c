package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.FavoritesApi;

public abstract class FavoritesApiFactory implements Factory {
  /**
   * FavoritesApi comes from provideSecondaryApi applied to the supplied Retrofit.
   */
  public static FavoritesApi provideFavoritesApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSecondaryApi(retrofit));
  }
}

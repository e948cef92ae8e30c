/*
 * Exposes one static entry that turns a Retrofit into the MenuApi service and treats a null result
 * as an error.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.MenuApi;

public abstract class MenuApiFactory implements Factory {
  /**
   * Builds MenuApi through provideCoreApi from the supplied retrofit2.Retrofit.
   */
  public static MenuApi provideMenuApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    // A null from provideCoreApi throws a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCoreApi(retrofit));
  }
}

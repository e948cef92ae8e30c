package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.MenuApi;

public abstract class MenuApiFactory implements Factory {
  /**
   * Builds MenuApi through provideCoreApi from the supplied retrofit2.I.
   */
  public static MenuApi provideMenuApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (MenuApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCoreApi(retrofit));
  }
}

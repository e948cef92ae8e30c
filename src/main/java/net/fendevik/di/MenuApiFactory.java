package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.MenuApi;

public abstract class MenuApiFactory implements c {
  /**
   * Builds MenuApi through provideCoreApi from the supplied retrofit2.I.
   */
  public static MenuApi provideMenuApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (MenuApi) dagger.internal.f.d(instance.provideCoreApi(retrofit));
  }
}

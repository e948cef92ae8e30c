package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.MainApi;

public abstract class MainApiFactory implements c {
  /**
   * MainApi is built by provideTokenApi from the supplied retrofit2.I.
   */
  public static MainApi provideMainApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (MainApi) dagger.internal.f.d(instance.provideTokenApi(retrofit));
  }
}

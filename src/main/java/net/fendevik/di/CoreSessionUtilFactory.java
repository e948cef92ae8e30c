package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

import net.fendevik.core.util.LocaleUtil;

public abstract class CoreSessionUtilFactory implements c {
  /**
   * This LocaleUtil feeds CoreUtilFactory and both interceptor factories, OkHttpClientFactory and
   * OkHttpClientSessionFactory.
   */
  public static LocaleUtil provideSessionUtil(AppModule instance, Context context) {
    return (LocaleUtil) dagger.internal.f.d(instance.provideLocaleUtil(context));
  }
}

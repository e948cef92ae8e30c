package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;

public abstract class OkHttpClientSessionFactory implements Factory {
  /**
   * Returns the okhttp3.Interceptor from provideInterceptor; unlike OkHttpClientFactory it takes no
   * Preferences or PrimeStatusTracker.
   */
  public static okhttp3.Interceptor provideOkHttpClient(NetworkModule instance, Context context,
      SessionV2 session, LocaleUtil localeUtil) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInterceptor(context, session, localeUtil));
  }
}

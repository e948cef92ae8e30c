package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.core.util.Preferences;

public abstract class OkHttpClientFactory implements Factory {
  /**
   * Returns what the module's provideAuthenticationInterceptor builds; this okhttp3.Interceptor is what both
   * logging client factories take as their interceptor argument.
   */
  public static okhttp3.Interceptor provideOkHttpClient(NetworkModule instance, Context context,
      Preferences preferences, SessionV2 session, LocaleUtil localeUtil,
      PrimeStatusTracker primeStatusTracker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthenticationInterceptor(context, preferences, session, localeUtil, primeStatusTracker))
    ;
  }
}

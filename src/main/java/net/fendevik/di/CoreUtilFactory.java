/*
 * Turns a LocaleUtil, of the kind CoreSessionUtilFactory provides, into a CurrencyFormatter
 * through AppModule.provideLocaleHelper; null throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.util.CurrencyFormatter;
import net.fendevik.core.util.LocaleUtil;

public abstract class CoreUtilFactory implements Factory {
  public static CurrencyFormatter provideUtil(AppModule instance, LocaleUtil localeHelper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocaleHelper(localeHelper));
  }
}

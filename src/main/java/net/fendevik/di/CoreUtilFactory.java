package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.util.CurrencyFormatter;
import net.fendevik.core.util.LocaleUtil;

public abstract class CoreUtilFactory implements c {
  /**
   * Returns a CurrencyFormatter, built by provideLocaleHelper from the given LocaleUtil.
   */
  public static CurrencyFormatter provideUtil(AppModule instance, LocaleUtil localeHelper) {
    return (CurrencyFormatter) dagger.internal.f.d(instance.provideLocaleHelper(localeHelper));
  }
}

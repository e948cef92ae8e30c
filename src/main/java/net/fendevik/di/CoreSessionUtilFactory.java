/*
 * Returns the LocaleUtil from AppModule.provideLocaleUtil for the given Context; CoreUtilFactory
 * takes such a LocaleUtil, and null throws.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.core.util.LocaleUtil;

public abstract class CoreSessionUtilFactory implements Factory {
  public static LocaleUtil provideSessionUtil(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocaleUtil(context));
  }
}

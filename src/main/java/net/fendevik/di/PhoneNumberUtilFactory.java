/*
 * Returns the PhoneNumberUtil that AppModule.providePhoneNumberUtil builds from the given Context;
 * checkNotNullFromProvides turns null into a NullPointerException.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public abstract class PhoneNumberUtilFactory implements Factory {
  public static PhoneNumberUtil providePhoneNumberUtil(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePhoneNumberUtil(context));
  }
}
